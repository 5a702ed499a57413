/*
 * Carries the same five keys as MapMeDto for sending, but visible has no default and must always
 * be given; coordinates stay null unless set.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapMeRequest(
    @Json(name = "visible") val visible: Boolean,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lon") val lon: Double? = null,
    @Json(name = "show_phone") val showPhone: Boolean = false,
    @Json(name = "note") val note: String = ""
)
