/*
 * Top-level weather response; every field is nullable, so any absent key leaves that property null
 * after decoding.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwmWeatherResponse(
    @Json(name = "main") val main: OwmMain?,
    @Json(name = "weather") val weather: List<OwmWeatherDescription>?,
    @Json(name = "wind") val wind: OwmWind?,
    @Json(name = "name") val name: String?,
)
