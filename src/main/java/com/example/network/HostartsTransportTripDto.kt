package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object for a transport trip.
 */
@JsonClass(generateAdapter = true)
data class HostartsTransportTripDto(
    @Json(name = "id") val id: String,
    @Json(name = "transporter_name") val transporterName: String,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "truck_type") val truckType: String,
    @Json(name = "capacity_tons") val capacityTons: Double,
    @Json(name = "departure_wilaya") val departureWilaya: String,
    @Json(name = "destination_wilaya") val destinationWilaya: String,
    @Json(name = "price_dzd") val priceDzd: Double,
    @Json(name = "status") val status: String,
    @Json(name = "created_at") val createdAt: String
)
