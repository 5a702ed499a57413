/*
 * Holds shared jobs read from the items key, empty when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JobListDto(
    @Json(name = "items") val items: List<SharedJobDto> = emptyList()
)
