/*
 * Carries the verified flag from an email check, false when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyEmailResponseDto(
    @Json(name = "verified") val verified: Boolean = false
)
