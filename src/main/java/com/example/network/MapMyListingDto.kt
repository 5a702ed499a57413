/*
 * Moshi-mapped listing entry whose four fields fall back to empty, zero or false when a JSON key
 * is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapMyListingDto(
    @Json(name = "kind") val kind: String = "",
    @Json(name = "id") val id: Long = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "has_location") val hasLocation: Boolean = false
)
