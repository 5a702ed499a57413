/*
 * Describes one map presence state: visibility, optional coordinates, a phone-sharing flag and a
 * note. Every property has a default used when its key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapMeDto(
    @Json(name = "visible") val visible: Boolean = false,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lon") val lon: Double? = null,
    @Json(name = "show_phone") val showPhone: Boolean = false,
    @Json(name = "note") val note: String = ""
)
