/*
 * Holds a from_dzd amount and a pct value, each zero when the JSON omits it.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TierDto(
    @Json(name = "from_dzd") val fromDzd: Long = 0L,
    @Json(name = "pct") val pct: Double = 0.0
)
