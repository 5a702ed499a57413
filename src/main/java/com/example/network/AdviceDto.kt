/*
 * Holds one advice response decoded from JSON: name, sector and zone strings, a task list, warning
 * lines, guidance and note text, optional weather, a disclaimer, a generation time string and a
 * stale flag.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be missing from the JSON, and only weather can hold
 * null.
 */
@JsonClass(generateAdapter = true)
data class AdviceDto(
    @Json(name = "wilaya_name") val wilayaName: String = "",
    @Json(name = "sector") val sector: String = "",
    @Json(name = "zone") val zone: String = "",
    @Json(name = "tasks") val tasks: List<AdviceTaskDto> = emptyList(),
    @Json(name = "watch_out") val watchOut: List<String> = emptyList(),
    @Json(name = "treatment_guidance") val treatmentGuidance: String = "",
    @Json(name = "weather_note") val weatherNote: String = "",
    @Json(name = "weather") val weather: AdviceWeatherDto? = null,
    @Json(name = "disclaimer") val disclaimer: String = "",
    @Json(name = "generated_at") val generatedAt: String = "",
    @Json(name = "stale") val stale: Boolean = false
)
