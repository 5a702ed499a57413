/*
 * Holds an optional status and message, each null when absent or null in JSON.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageResponseDto(
  @Json(name = "status")
  val status: String? = null,
  @Json(name = "message")
  val message: String? = null,
)
