/*
 * Holds one shared transport trip as carried in JSON; every property has a default, like
 * SharedMarketDto.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every constructor parameter has a default, so SharedTripDto() is valid and its adapter fills
 * only the keys present: absent numbers stay 0 or 0.0, strings stay empty and flags stay false. No
 * property is nullable, so an explicit JSON null for any key makes its adapter throw.
 */
@JsonClass(generateAdapter = true)
data class SharedTripDto(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "transporter_name") val transporterName: String = "",
    @Json(name = "phone") val phone: String = "",
    @Json(name = "truck_type") val truckType: String = "",
    @Json(name = "origin_wilaya") val originWilaya: String = "",
    @Json(name = "dest_wilaya") val destWilaya: String = "",
    @Json(name = "date_str") val dateStr: String = "",
    @Json(name = "capacity_tons") val capacityTons: Double = 0.0,
    @Json(name = "available_space_tons") val availableSpaceTons: Double = 0.0,
    @Json(name = "price_dzd") val priceDzd: Double = 0.0,
    @Json(name = "is_return_trip") val isReturnTrip: Boolean = false,
    @Json(name = "notes") val notes: String = "",
    @Json(name = "is_mine") val isMine: Boolean = false,
    @Json(name = "reports") val reports: Int = 0,
)
