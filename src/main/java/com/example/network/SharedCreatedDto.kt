/*
 * Server reply with a numeric id and a status, each defaulting when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedCreatedDto(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "status") val status: String = ""
)
