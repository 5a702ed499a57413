/*
 * Groups the product and irrigation lists with a disclaimer string; keys missing from the JSON
 * decode to empty lists and an empty string.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcCatalogDto(
    @Json(name = "products") val products: List<CalcProductDto> = emptyList(),
    @Json(name = "irrigation") val irrigation: List<CalcIrrigationDto> = emptyList(),
    @Json(name = "disclaimer_ar") val disclaimerAr: String = "",
)
