/*
 * Holds a reply to a resend-code request; both fields are optional and default to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResendCodeResponseDto(
    @Json(name = "status") val status: String? = null,
    @Json(name = "message") val message: String? = null
)
