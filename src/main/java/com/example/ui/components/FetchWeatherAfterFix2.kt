/*
 * Fetches weather at a fix's coordinates and writes it into Compose state, storing null whenever
 * the result is not live.
 */
package com.example.ui.components

import androidx.compose.runtime.MutableState
import com.example.model.OfflineLocationFix
import com.example.network.AgriWeatherData
import com.example.network.OpenWeatherClient

internal suspend fun fetchWeatherAfterFix2(
    fix: OfflineLocationFix,
    weatherData: MutableState<AgriWeatherData?>,
    isWeatherLoading: MutableState<Boolean>
) {
    val weather = OpenWeatherClient.fetchAgriWeather(fix.latitude, fix.longitude, 0, "")
    weatherData.value = when {
        !weather.isLive -> null
        else -> weather
    }
    // Runs after either branch, so loading ends whether or not data was kept.
    isWeatherLoading.value = false
}
