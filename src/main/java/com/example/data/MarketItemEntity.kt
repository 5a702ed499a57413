/*
 * Room entity for marketplace_results rows: a listing's price in dinars, its region, seller
 * contact details, and flags for caching, favorites and user authorship.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "marketplace_results")
data class MarketItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val description: String,
    val priceDzd: Double,
    val wilayaCode: Int,
    val wilayaName: String,
    val category: String,
    val sellerName: String,
    val sellerPhone: String,
    val unit: String = "كلغ / قنطار",
    val dateStr: String = "اليوم",
    val isCached: Boolean = true,
    val cachedTimestamp: Long = System.currentTimeMillis(),
    val isFavorite: Boolean = false,
    val isUserCreated: Boolean = false,
    val quantity: Double = 1.0,
    val reports: Int = 0 // Community reports count
)
