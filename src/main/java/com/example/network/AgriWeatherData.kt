/*
 * A plain weather snapshot with frost and sirocco risk flags, advice text and an isLive flag; it
 * has no JSON mapping.
 */
package com.example.network

data class AgriWeatherData(
    val temp: Int,
    val condition: String,
    val humidity: Int,
    val windSpeed: Int,
    val evapotranspiration: String,
    val frostRisk: Boolean,
    val siroccoRisk: Boolean,
    val advice: String,
    val isLive: Boolean
)
