/*
 * Holds the weather figures sent with advice under snake_case JSON keys; each field defaults to
 * zero when its key is missing.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdviceWeatherDto(
    @Json(name = "temp_min_c")
    val tempMinC: Int = 0,
    @Json(name = "temp_max_c")
    val tempMaxC: Int = 0,
    @Json(name = "rain_mm")
    val rainMm: Double = 0.0,
    @Json(name = "wind_gust_kmh")
    val windGustKmh: Int = 0
)
