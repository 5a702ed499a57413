/*
 * Moshi data class with fixed JSON keys; wilaya may be missing and then defaults to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsConsultationDto(
    @Json(name = "title") val title: String,
    @Json(name = "category") val category: String,
    @Json(name = "question") val question: String,
    @Json(name = "wilaya") val wilaya: String? = null
)
