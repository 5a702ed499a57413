/*
 * Adapts the two-coordinate callback shape to onLocationChosen by holding the screen's map,
 * coroutine scope and search state, so a caller that only knows latitude and longitude can trigger
 * the full location-chosen handling.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.MapItemDto
import org.osmdroid.views.MapView
import kotlinx.coroutines.CoroutineScope

/**
 * Passes a chosen map location, together with the screen state, to onLocationChosen.
 */
class LocationChosenAction(
    private val mapView: MutableState<MapView?>,
    private val scope: CoroutineScope,
    private val kinds: MutableState<Set<String>>,
    private val nearby: MutableState<List<MapItemDto>>,
    private val total: MutableState<Int>,
    private val loading: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val radius: MutableState<Int>,
    private val selected: MutableState<MapItemDto?>
) : Function2<Double, Double, Unit> {
    override operator fun invoke(lat: Double, lon: Double): Unit {
        // All captured state is forwarded unchanged, and the coordinates go last to match
        // onLocationChosen's parameter order.
        onLocationChosen(mapView, scope, kinds, nearby, total, loading, message, radius, selected, lat, lon)
    }
}
