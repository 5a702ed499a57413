/*
 * Runs once the offline GPS scan gets a fix: it fetches weather at a fix's coordinates and writes
 * it into Compose state, keeping the result only when it is live and storing null otherwise.
 */
package com.example.ui.components

import androidx.compose.runtime.MutableState
import com.example.model.OfflineLocationFix
import com.example.network.AgriWeatherData
import com.example.network.OpenWeatherClient

internal suspend fun fetchWeatherAfterFix(
    fix: OfflineLocationFix,
    weatherData: MutableState<AgriWeatherData?>,
    isWeatherLoading: MutableState<Boolean>
) {
    val weather = OpenWeatherClient.fetchAgriWeather(fix.latitude, fix.longitude, 0, "")
    weatherData.value = when {
        !weather.isLive -> null
        else -> weather
    }
    // Runs after either branch, so loading ends and the spinner stops whether or not data was kept.
    isWeatherLoading.value = false
}
