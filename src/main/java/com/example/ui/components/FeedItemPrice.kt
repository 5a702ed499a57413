/*
 * Holds one feed item's price in dinars, with unit, category, trend and origin region kept as
 * strings.
 */
package com.example.ui.components

data class FeedItemPrice(
    val titleAr: String,
    val category: String,
    val priceDzd: Double,
    val unitStr: String,
    val trend: String,
    val originRegion: String
)
