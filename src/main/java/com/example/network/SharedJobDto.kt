package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ─── DTOs ─────────────────────────────────────────────────
@JsonClass(generateAdapter = true)
data class SharedJobDto(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "is_offer") val isOffer: Boolean = true,
    @Json(name = "role_type") val roleType: String = "",
    @Json(name = "wilaya") val wilaya: String = "",
    @Json(name = "salary") val salary: String = "",
    @Json(name = "contact_phone") val contactPhone: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "created_at") val createdAt: String = "",
    @Json(name = "is_mine") val isMine: Boolean = false,
    @Json(name = "reports") val reports: Int = 0
)
