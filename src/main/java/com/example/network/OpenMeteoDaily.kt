/*
 * Holds the daily forecast as parallel lists with one entry per day in time; both the lists and
 * their numeric entries are nullable.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenMeteoDaily(
    @Json(name = "time") val time: List<String>?,
    @Json(name = "weather_code") val weatherCode: List<Int?>?,
    @Json(name = "temperature_2m_max") val tempMax: List<Double?>?,
    @Json(name = "temperature_2m_min") val tempMin: List<Double?>?,
    @Json(name = "precipitation_sum") val precipitation: List<Double?>?,
    @Json(name = "wind_speed_10m_max") val windMax: List<Double?>?
)
