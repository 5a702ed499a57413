/*
 * A new partnership offer or request, as the partners form publishes it.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so the generated adapter needs every key except land_area_ha. Its
 * Double? is null when the JSON holds null or leaves the key out. wilaya_code must be a JSON
 * integer.
 */
@JsonClass(generateAdapter = true)
data class PartnerCreateRequest(
    @Json(name = "type") val type: String,
    @Json(name = "profile") val profile: String,
    @Json(name = "sector") val sector: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "wilaya_code") val wilayaCode: Int,
    @Json(name = "wilaya_name_ar") val wilayaNameAr: String,
    @Json(name = "land_area_ha") val landAreaHa: Double?,
    @Json(name = "contribution") val contribution: String,
    @Json(name = "seeking") val seeking: String,
    @Json(name = "owner_phone") val ownerPhone: String,
)
