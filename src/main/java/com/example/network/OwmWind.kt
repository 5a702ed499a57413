/*
 * Wind section of the response; speed stays null when the key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwmWind(
    @Json(name = "speed") val speed: Double?,
)
