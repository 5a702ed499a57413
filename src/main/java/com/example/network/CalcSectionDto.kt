/*
 * Carries one JSON section (id, title, CalcRowDto rows, optional note); every field has a default,
 * so missing keys still decode.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcSectionDto(
    @Json(name = "id") val id: String = "",
    @Json(name = "title_ar") val titleAr: String = "",
    @Json(name = "rows") val rows: List<CalcRowDto> = emptyList(),
    @Json(name = "note_ar") val noteAr: String? = null
)
