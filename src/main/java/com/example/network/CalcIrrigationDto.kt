/*
 * Holds key, label_ar and efficiency; each may be omitted from JSON, and efficiency then defaults
 * to 1.0.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcIrrigationDto(
    @Json(name = "key")         val key: String = "",
    @Json(name = "label_ar")    val labelAr: String = "",
    @Json(name = "efficiency")  val efficiency: Double = 1.00
)
