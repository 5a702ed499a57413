/*
 * Report request body: answer is required, while reason and prompt default to empty strings when
 * omitted.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiReportRequest(
    @Json(name = "answer") val answer: String,
    @Json(name = "reason") val reason: String = "",
    @Json(name = "prompt") val prompt: String = ""
)
