/*
 * Runs an offline GPS scan while updating shared Compose state. Both flags turn on before the
 * request. The first callback only clears them. The second stores the fix and its nearest hub and
 * hands weather loading to a coroutine.
 */
package com.example.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.example.model.OfflineAgriHub
import com.example.model.OfflineGeoEngine
import com.example.model.OfflineLocationFix
import com.example.network.AgriWeatherData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun runOfflineGpsScan(
    context: Context,
    isScanning: MutableState<Boolean>,
    isWeatherLoading: MutableState<Boolean>,
    scope: CoroutineScope,
    locationFix: MutableState<OfflineLocationFix?>,
    hasFix: MutableState<Boolean>,
    selectedHub: MutableState<OfflineAgriHub>,
    weatherData: MutableState<AgriWeatherData?>
) {
    isScanning.value = true
    isWeatherLoading.value = true

    OfflineGeoEngine.requestOfflineGpsFix(
        context,
        {
            isScanning.value = false
            isWeatherLoading.value = false
        },
        { fix ->
            locationFix.value = fix
            hasFix.value = true
            selectedHub.value = fix.nearestHub // Select the nearest hub found
            isScanning.value = false

            // Load Live Weather from OpenWeather
            scope.launch {
                // isWeatherLoading is left true here and the launched fetch clears it, so the
                // scanning and weather indicators end separately.
                fetchWeatherAfterFix(fix, weatherData, isWeatherLoading)
            }
        }
    )
}
