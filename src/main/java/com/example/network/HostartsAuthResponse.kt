/*
 * Login reply that pairs the issued tokens with the user profile; both fields are required.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsAuthResponse(
    @Json(name = "tokens") val tokens: HostartsTokenResponse,
    @Json(name = "user") val user: HostartsUserProfileResponse,
)
