/*
 * One day's forecast values; both risk flags default to false, so callers may omit them.
 */
package com.example.ui.components

data class AgriDayForecast(
    val dayName: String,
    val dateStr: String,
    val maxTemp: Int,
    val minTemp: Int,
    val condition: String,
    val frostRisk: Boolean = false,
    val siroccoRisk: Boolean = false,
    val irrigationAdvice: String
)
