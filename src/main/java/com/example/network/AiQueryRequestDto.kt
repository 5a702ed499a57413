/*
 * Carries a prompt, an optional base64 image with its MIME type, and question-type and language
 * settings under snake_case JSON keys; only prompt lacks a default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiQueryRequestDto(
    @Json(name = "prompt")
    val prompt: String,
    @Json(name = "question_type")
    val questionType: String = "easy",
    @Json(name = "image_base64")
    val imageBase64: String? = null,
    @Json(name = "mime_type")
    val mimeType: String? = "image/jpeg",
    @Json(name = "language")
    val language: String = "AR",
    @Json(name = "auto_language")
    val autoLanguage: Boolean = true
)
