/*
 * Room entity for one cached location row: coordinates, wilaya code and name, address text, GPS
 * accuracy and cache time.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign a new key, so every insert adds a row; cachedTimestamp holds
 * milliseconds.
 */
@Entity(tableName = "user_location_cache")
data class UserLocationCacheEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val latitude: Double,
    val longitude: Double,

    /** e.g., 1 = Adrar, 16 = Algiers */
    val wilayaCode: Int,

    /** e.g., "الجزائر العاصمة" */
    val wilayaName: String,

    /** e.g., "الجزائر الوسطى، عمارة رقم 5، الحي ..." */
    val addressText: String,

    /** GPS accuracy measured in meters */
    val accuracyMeters: Float,

    /** Unix timestamp of when the location was cached */
    val cachedTimestamp: Long = System.currentTimeMillis()
)
