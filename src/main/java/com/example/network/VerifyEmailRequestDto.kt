/*
 * The e-mail verification code the user typed.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyEmailRequestDto(
    @Json(name = "code") val code: String,
)
