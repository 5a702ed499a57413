/*
 * Decoded result of an AI query: reply text, model, tokens used, question type, status, and the
 * easy, difficult and image remaining counts; every field is required.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiQueryResponseDto(
    @Json(name = "reply") val reply: String,
    @Json(name = "model") val model: String,
    @Json(name = "tokens_used") val tokensUsed: Int,
    @Json(name = "question_type") val questionType: String,
    @Json(name = "easy_remaining") val easyRemaining: Int,
    @Json(name = "difficult_remaining") val difficultRemaining: Int,
    @Json(name = "image_remaining") val imageRemaining: Int,
    @Json(name = "status") val status: String
)
