/*
 * Holds the optional daily block parsed from the top-level JSON object.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenMeteoDailyResponse(
    @Json(name = "daily") val daily: OpenMeteoDaily?
)
