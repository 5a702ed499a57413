/*
 * Moshi-generated JSON model holding temperature, feels-like, humidity and pressure; every field
 * is nullable, so absent keys decode as null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwmMain(
    @Json(name = "temp") val temp: Double?,
    @Json(name = "feels_like") val feelsLike: Double?,
    @Json(name = "humidity") val humidity: Int?,
    @Json(name = "pressure") val pressure: Int?
)
