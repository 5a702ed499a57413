/*
 * A list of PartnerItemDto entries plus an integer total, each defaulted when its JSON key is
 * absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnersListDto(
    @Json(name = "items") val items: List<PartnerItemDto> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
