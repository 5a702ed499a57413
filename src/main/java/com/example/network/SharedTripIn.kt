/*
 * Describes a shared truck trip offer as JSON, mapping each snake_case key to a Kotlin property;
 * all eleven fields are non-null and have no defaults, so every key must be present when reading.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses SharedTripInJsonAdapter for this class instead of reflecting over its properties.
 */
@JsonClass(generateAdapter = true)
data class SharedTripIn(
    @Json(name = "transporter_name") val transporterName: String,
    @Json(name = "phone")            val phone: String,
    @Json(name = "truck_type")       val truckType: String,
    @Json(name = "origin_wilaya")    val originWilaya: String,
    @Json(name = "dest_wilaya")      val destWilaya: String,
    @Json(name = "date_str")         val dateStr: String,
    @Json(name = "capacity_tons")    val capacityTons: Double,
    @Json(name = "available_space_tons") val availableSpaceTons: Double,
    @Json(name = "price_dzd")        val priceDzd: Double,
    @Json(name = "is_return_trip")   val isReturnTrip: Boolean,
    @Json(name = "notes")               val notes: String
)
