/*
 * Request body with a single required password string and no default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountRequestDto(
    @Json(name = "password") val password: String,
)
