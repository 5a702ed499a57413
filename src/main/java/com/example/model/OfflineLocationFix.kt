/*
 * Bundles one position reading with its accuracy, satellite flag and time, plus the nearest hub,
 * distance, bearing and soil and irrigation assessments.
 */
package com.example.model

data class OfflineLocationFix(
    val latitude: Double,
    val longitude: Double,
    val altitudeMeters: Double,
    val accuracyMeters: Float,
    val isSatelliteFix: Boolean,
    val timestamp: Long,
    val nearestHub: OfflineAgriHub,
    val distanceToHubKm: Double,
    val compassBearingDegrees: Float,
    val soilAssessmentAr: String,
    val irrigationSuitabilityAr: String
)
