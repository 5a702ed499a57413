/*
 * Holds one product mode: key, label_ar, an irrigated flag and an optional irrigation string, all
 * with defaults, so any JSON name may be absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcModeDto(
    @Json(name = "key") val key: String = "",
    @Json(name = "label_ar") val labelAr: String = "",
    @Json(name = "irrigated") val irrigated: Boolean = false,
    @Json(name = "irrigation") val irrigation: String? = null
)
