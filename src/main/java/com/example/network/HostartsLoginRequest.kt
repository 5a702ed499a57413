/*
 * Carries an email and password, both non-null, written under the JSON keys email and password.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsLoginRequest(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
)
