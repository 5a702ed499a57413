/*
 * Runs once the offline GPS scan gets a fix: it fetches weather at those coordinates and keeps the
 * result only when it is live.
 */
package com.example.ui.components

import androidx.compose.runtime.MutableState
import com.example.model.OfflineLocationFix
import com.example.network.AgriWeatherData
import com.example.network.OpenWeatherClient

internal suspend fun fetchWeatherAfterFix3(
    fix: OfflineLocationFix,
    weatherData: MutableState<AgriWeatherData?>,
    isWeatherLoading: MutableState<Boolean>
) {
    val weather = OpenWeatherClient.fetchAgriWeather(fix.latitude, fix.longitude, 0, "")
    weatherData.value = when {
        !weather.isLive -> null
        else -> weather
    }
    // Cleared on both branches, so the spinner stops even when the result is discarded.
    isWeatherLoading.value = false
}
