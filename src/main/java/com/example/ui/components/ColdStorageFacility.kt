/*
 * Describes one cold storage site. Capacities are whole tons and the monthly price per crate is a
 * Double. Certification defaults to true unless a caller passes false.
 */
package com.example.ui.components

data class ColdStorageFacility(
    val id: String,
    val nameAr: String,
    val wilayaAr: String,
    val locationExact: String,
    val phone: String,
    val tempTypeAr: String,
    val targetCrops: String,
    val totalCapacityTons: Int,
    val availableCapacityTons: Int,
    val pricePerCrateMonthlyDzd: Double,
    val onilevCertified: Boolean = true
)
