/*
 * Holds the list of shared trips decoded from an items field.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripListDto(
    @Json(name = "items") val items: List<SharedTripDto> = emptyList()
)
