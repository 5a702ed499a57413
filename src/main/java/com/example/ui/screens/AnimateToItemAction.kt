/*
 * Zero-argument callback for one item: it marks that item selected and then pans the map to it.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.MapItemDto
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * Selects the item and animates the map to its position.
 */
class AnimateToItemAction(
    private val item: MapItemDto,
    private val selected: MutableState<MapItemDto?>,
    private val mapView: MutableState<MapView?>
) : Function0<Unit> {
    override operator fun invoke(): Unit {
        setSelected(selected, item)
        // If the map view has not been set yet, only the selection changes and no animation
        // happens.
        getMapView(mapView)?.controller?.animateTo(GeoPoint(item.lat, item.lon))
    }
}
