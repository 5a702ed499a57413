package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ─── Responses ────────────────────────────────────────────
@JsonClass(generateAdapter = true)
data class RolePlanDto(
    @Json(name = "plan_id") val planId: String = "",
    @Json(name = "end_at") val endAt: String = ""
)
