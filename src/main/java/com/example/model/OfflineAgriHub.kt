/*
 * Holds one agricultural hub's fixed profile: place, altitude, soil, climate, water-table depth,
 * suggested crops and nearest wholesale market with an offset.
 */
package com.example.model

data class OfflineAgriHub(
    val nameAr: String,
    val daïraOrRegionAr: String,
    val wilayaCode: Int,
    val wilayaNameAr: String,
    val latitude: Double,
    val longitude: Double,
    val altitudeMeters: Int,
    val soilTypeAr: String,
    val climateZoneAr: String,
    val waterTableDepthMeters: String,
    val recommendedCropsAr: String,
    val closestWholesaleMarketAr: String,
    val marketDistanceOffsetKm: Double
)
