/*
 * One partnership offer or request of the partners board; every property has a default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because every constructor parameter has a default, PartnerItemDto() with no arguments is valid,
 * and the adapter builds on it: absent keys leave 0, empty strings, false or null. Only landHa and
 * phone are nullable; every other property throws if the JSON holds an explicit null.
 */
@JsonClass(generateAdapter = true)
data class PartnerItemDto(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "kind") val kind: String = "",
    @Json(name = "profile") val profile: String = "",
    @Json(name = "sector") val sector: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "wilaya") val wilaya: String = "",
    @Json(name = "land_ha") val landHa: Double? = null,
    @Json(name = "owner") val owner: String = "",
    @Json(name = "contribution") val contribution: String = "",
    @Json(name = "seeking") val seeking: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "mine") val mine: Boolean = false,
    @Json(name = "hidden") val hidden: Boolean = false,
    @Json(name = "expires_at") val expiresAt: String = "",
)
