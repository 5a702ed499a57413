/*
 * Holds one advice task as title, why and how strings, each empty when its key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdviceTaskDto(
    @Json(name = "title") val title: String = "",
    @Json(name = "why") val why: String = "",
    @Json(name = "how") val how: String = ""
)
