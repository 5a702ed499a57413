/*
 * Holds one calculator product, with its sector, Arabic-labelled text fields, a default quantity,
 * its modes, and price data.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * price_range is a plain list of doubles with no enforced length or order. An absent list decodes
 * as empty, and an absent default_qty decodes as 1.0.
 */
@JsonClass(generateAdapter = true)
data class CalcProductDto(
    @Json(name = "id")             val id: String = "",
    @Json(name = "sector")         val sector: String = "",
    @Json(name = "name_ar")        val nameAr: String = "",
    @Json(name = "group_ar")       val groupAr: String = "",
    @Json(name = "unit_ar")        val unitAr: String = "",
    @Json(name = "default_qty")    val defaultQty: Double = 1.0,
    @Json(name = "modes")          val modes: List<CalcModeDto> = emptyList(),

    // ── Price ─────────────────────────────────────────────────────────────────
    @Json(name = "price_unit_ar")  val priceUnitAr: String = "",
    @Json(name = "price_default")  val priceDefault: Double = 0.0,
    @Json(name = "price_range")    val priceRange: List<Double> = emptyList(),
    @Json(name = "confidence_ar")  val confidenceAr: String = ""
)
