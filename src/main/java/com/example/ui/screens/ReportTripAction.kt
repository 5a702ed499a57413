/*
 * Binds a trip to a report callback, passing only its id when invoked.
 */
package com.example.ui.screens

import com.example.data.TransportTripEntity

internal class ReportTripAction(
    private val onReportTrip: (Long) -> Unit,
    private val trip: TransportTripEntity
) : () -> Unit {
    override fun invoke() {
        onReportTrip(trip.id)
    }
}
