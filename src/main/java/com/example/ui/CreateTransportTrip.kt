/*
 * Builds a SharedTripIn from the trip fields and posts it through the shared API client's
 * createTransport call.
 */
package com.example.ui

import com.example.network.HostartsApiClient
import com.example.network.SharedTripIn

/**
 * Values go positionally into SharedTripIn, so reordering these parameters silently changes which
 * field receives which value.
 */
internal suspend fun FellahViewModel.addTransportTripOk(
    transporterName: String, phone: String, vehicleType: String,
    originCode: String, destCode: String, travelDate: String,
    capacity: Double, priceDzd: Double, isReturnTrip: Boolean, notes: String,
) = HostartsApiClient.api.createTransport(
    SharedTripIn(transporterName, phone, vehicleType, originCode, destCode, travelDate, capacity, capacity, priceDzd, isReturnTrip, notes)
)
