/*
 * Holds a labelled string value from JSON; both fields default to empty strings when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcAssumptionDto(
    @Json(name = "label_ar") val labelAr: String = "",
    @Json(name = "value") val value: String = "",
)
