/*
 * Holds one catalogue variety as immutable data: Arabic and French names, display text and numeric
 * defaults.
 */
package com.example.model

/**
 * Omitted numeric fields use the defaults below, so an item given only its text fields still has a
 * 150 DZD margin per unit (250 price minus 100 cost).
 */
data class VarietyItem(
    val id: String,
    val nameAr: String,
    val nameFr: String,
    val categoryGroup: String,
    val iconEmoji: String,
    val badge: String,
    val descriptionAr: String,
    val keyRegionsAr: String,
    val standardYieldAr: String,
    val seasonOrCycleAr: String,
    val defaultDensityPerHaOrM3: Double = 1.0,
    val defaultCostDzdPerUnit: Double = 100.0,
    val defaultPriceDzdPerUnit: Double = 250.0,
    val waterNeedLitersDaily: Double = 5.0,
    val maturityDays: Int = 90
)
