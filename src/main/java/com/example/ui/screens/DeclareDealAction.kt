/*
 * Binds a trip to a deal callback, pairing its id with the caller-supplied start time.
 */
package com.example.ui.screens

import com.example.data.TransportTripEntity

internal class DeclareDealAction(
    private val onDeclareDeal: (Long, Long) -> Unit,
    private val trip: TransportTripEntity
) : (Long) -> Unit {
    override fun invoke(startTime: Long) {
        onDeclareDeal(trip.id, startTime)
    }
}
