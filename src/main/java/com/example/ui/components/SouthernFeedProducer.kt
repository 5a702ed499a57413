/*
 * Holds one producer's place, phone, available tons and price per ton as fixed values.
 */
package com.example.ui.components

data class SouthernFeedProducer(
    val farmName: String,
    val location: String,
    val wilaya: String,
    val productType: String,
    val availableTons: Int,
    val pricePerTonDzd: Double,
    val phone: String,
)
