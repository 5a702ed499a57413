/*
 * Carries a labelled low, typ and high value with optional extra text.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any JSON key may be missing; only extraAr accepts null.
 */
@JsonClass(generateAdapter = true)
data class CalcProductionDto(
    @Json(name = "label_ar")    val labelAr: String = "",
    @Json(name = "unit_ar")     val unitAr: String = "",
    @Json(name = "low")         val low: Double = 0.0,
    @Json(name = "typ")         val typ: Double = 0.0,
    @Json(name = "high")        val high: Double = 0.0,
    @Json(name = "extra_ar")    val extraAr: String? = null
)
