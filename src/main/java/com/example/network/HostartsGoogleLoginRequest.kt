/*
 * Request body pairing an id_token and email with an optional name defaulting to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsGoogleLoginRequest(
    @Json(name = "id_token") val idToken: String,
    @Json(name = "email") val email: String,
    @Json(name = "name") val name: String? = null
)
