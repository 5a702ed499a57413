/*
 * Holds one calculated row; every property has a default, so any key may be missing from the JSON.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcRowDto(
    @Json(name = "label_ar") val labelAr: String = "",
    @Json(name = "qty") val qty: Double? = null,
    @Json(name = "unit_ar") val unitAr: String = "",
    @Json(name = "cost_da") val costDa: Double? = null,
    @Json(name = "note_ar") val noteAr: String? = null,
)
