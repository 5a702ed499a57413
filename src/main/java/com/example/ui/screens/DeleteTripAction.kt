/*
 * Binds a trip to a delete callback, passing only its id when invoked.
 */
package com.example.ui.screens

import com.example.data.TransportTripEntity

internal class DeleteTripAction(
    private val onDeleteTrip: (Long) -> Unit,
    private val trip: TransportTripEntity
) : () -> Unit {
    override fun invoke() {
        onDeleteTrip(trip.id)
    }
}
