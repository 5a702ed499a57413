/*
 * Declares the four-field chat reply that Moshi maps from snake_case JSON keys to Kotlin
 * properties.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsAiChatResponse(
    @Json(name = "reply") val reply: String,
    @Json(name = "model") val model: String,
    @Json(name = "tokens_used") val tokensUsed: Int,
    @Json(name = "remaining_daily_quota") val remainingDailyQuota: Int
)
