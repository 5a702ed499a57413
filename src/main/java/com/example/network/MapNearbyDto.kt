/*
 * Moshi-mapped nearby results: MapItemDto items and a total, empty and zero when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapNearbyDto(
    @Json(name = "items") val items: List<MapItemDto> = emptyList(),
    @Json(name = "total") val total: Int = 0,
)
