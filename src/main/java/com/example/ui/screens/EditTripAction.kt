/*
 * Marks the trip as being edited by writing it into shared Compose state, which recomposes its
 * readers.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.TransportTripEntity

internal class EditTripAction(private val trip: TransportTripEntity, private val editingTripDelegate: MutableState<TransportTripEntity?>) : () -> Unit {
    override fun invoke() {
        editingTripDelegate.value = trip
    }
}
