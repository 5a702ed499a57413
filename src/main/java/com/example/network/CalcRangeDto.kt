/*
 * Holds low, typ and high numbers, each becoming 0.0 when its JSON key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcRangeDto(
    @Json(name = "low") val low: Double = 0.0,
    @Json(name = "typ") val typ: Double = 0.0,
    @Json(name = "high") val high: Double = 0.0
)
