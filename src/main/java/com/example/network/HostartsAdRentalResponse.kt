/*
 * Holds required status and message plus an optional booking_id that defaults to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsAdRentalResponse(
    @Json(name = "status") val status: String,
    @Json(name = "message") val message: String,
    @Json(name = "booking_id") val bookingId: String? = null
)
