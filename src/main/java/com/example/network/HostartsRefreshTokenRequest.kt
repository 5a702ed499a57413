/*
 * Request body carrying one non-null refresh token under the key refresh_token.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsRefreshTokenRequest(
    @Json(name = "refresh_token") val refreshToken: String
)
