/*
 * Holds one break-even result: a label, a numeric value, a unit and optional extra text, each with
 * a default used when the JSON omits it.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcBreakEvenDto(
    @Json(name = "label_ar") val labelAr: String = "",
    @Json(name = "value") val value: Double = 0.0,
    @Json(name = "unit_ar") val unitAr: String = "",
    @Json(name = "extra_ar") val extraAr: String? = null,
)
