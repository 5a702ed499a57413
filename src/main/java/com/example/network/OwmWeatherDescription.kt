/*
 * One entry of the weather array; both fields are nullable, so a missing key decodes to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwmWeatherDescription(
    @Json(name = "main") val main: String?,
    @Json(name = "description") val description: String?,
)
