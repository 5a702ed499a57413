/*
 * Holds a required prompt, a language defaulting to "AR" and a nullable category with a fixed
 * default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsAiChatRequest(
    @Json(name = "prompt") val prompt: String,
    @Json(name = "language") val language: String = "AR",
    @Json(name = "category") val category: String? = "عام"
)
