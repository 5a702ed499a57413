/*
 * Holds one farming log entry with snake_case JSON keys mapped to properties; weatherCondition is
 * the only optional field and defaults to null when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsFarmingLogDto(
    @Json(name = "title") val title: String,
    @Json(name = "category") val category: String,
    @Json(name = "activity_type") val activityType: String,
    @Json(name = "cost_dzd") val costDzd: Double,
    @Json(name = "quantity") val quantity: Double,
    @Json(name = "unit") val unit: String,
    @Json(name = "notes") val notes: String,
    @Json(name = "weather_condition") val weatherCondition: String? = null
)
