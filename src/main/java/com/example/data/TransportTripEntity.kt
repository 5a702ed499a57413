/*
 * Room entity for one trip row in transport_trips; an id of 0 is bound through nullif, so SQLite
 * assigns a fresh key.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Booleans are stored as 0 or 1 integers, which the return-trip filter compares against.
 */
@Entity(tableName = "transport_trips")
data class TransportTripEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val transporterName: String,
    val phone: String,
    val truckType: String,
    val originWilaya: String,
    val destWilaya: String,
    val dateStr: String,
    val capacityTons: Double,
    val availableSpaceTons: Double,
    val priceDzd: Double,
    val isReturnTrip: Boolean,
    val discountPercent: Int = 0,
    val notes: String = "",
    val isMine: Boolean = false,
    val reports: Int = 0
)
