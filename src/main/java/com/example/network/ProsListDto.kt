/*
 * Wraps a list of ProItemDto entries and a total count, both defaulted when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProsListDto(
    @Json(name = "items") val items: List<ProItemDto> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
