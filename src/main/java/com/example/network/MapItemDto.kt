/*
 * Holds one map result decoded from JSON. Every field has a default, so absent keys give empty
 * strings, 0.0 for coordinates and distance, and a null phone.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapItemDto(
    @Json(name = "type") val type: String = "",
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "lat") val lat: Double = 0.0,
    @Json(name = "lon") val lon: Double = 0.0,
    @Json(name = "distance_km") val distanceKm: Double = 0.0,
    @Json(name = "wilaya") val wilaya: String = "",
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "tag") val tag: String = ""
)
