package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Listings. */
@JsonClass(generateAdapter = true)
data class MapMyListingsDto(
    @Json(name = "items") val items: List<MapMyListingDto> = emptyList(),
)
