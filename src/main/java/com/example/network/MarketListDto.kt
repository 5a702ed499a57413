/*
 * Holds SharedMarketDto entries from the "items" key, defaulting to an empty list.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketListDto(
  @Json(name = "items")
  val items: List<SharedMarketDto> = emptyList(),
)
