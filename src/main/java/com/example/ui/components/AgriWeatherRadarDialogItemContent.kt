/*
 * Draws the list entry at an index as a ForecastItemRow.
 */
package com.example.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class AgriWeatherRadarDialogItemContent(
    private val items: List<Any?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be an AgriDayForecast, or this cast throws at composition.
        val forecast = items[index] as AgriDayForecast
        ForecastItemRow(forecast)
    }
}
