/*
 * Describes the result of a calculation as JSON, with Arabic text fields, a headline, production
 * figures, sections, warnings and assumptions. Every property has a constructor default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcResultDto(
    @Json(name = "ok") val ok: Boolean = false,
    @Json(name = "title_ar") val titleAr: String = "",
    @Json(name = "quantity_label_ar") val quantityLabelAr: String = "",
    @Json(name = "headline") val headline: CalcHeadlineDto = CalcHeadlineDto(),
    @Json(name = "production") val production: CalcProductionDto = CalcProductionDto(),
    @Json(name = "sections") val sections: List<CalcSectionDto> = emptyList(),
    @Json(name = "warnings") val warnings: List<String> = emptyList(),
    @Json(name = "assumptions") val assumptions: List<CalcAssumptionDto> = emptyList(),
    @Json(name = "confidence_ar") val confidenceAr: String = "",
    @Json(name = "sources_ar") val sourcesAr: String = "",
    @Json(name = "disclaimer_ar") val disclaimerAr: String = "",
)
