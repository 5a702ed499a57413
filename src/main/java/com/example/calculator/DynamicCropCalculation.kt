/*
 * Holds one crop variety's computed figures for a given area: seeding, daily water, fertilizer
 * amounts, expected yield, and estimated income, cost and profit in DZD.
 */
package com.example.calculator

/**
 * As a data class it compares by value and supports copy() to change one field.
 */
data class DynamicCropCalculation(
    val varietyName: String,
    val areaHectares: Double,
    val seedOrPlantCount: Double,
    val seedUnitName: String,
    val totalWaterLitersDaily: Double,
    val irrigationHoursDaily: Double,
    val fertilizerUreaKg: Double,
    val fertilizerTspP2o5Kg: Double,
    val fertilizerPotassiumKg: Double,
    val expectedYieldUnit: String,
    val expectedYieldAmount: Double,
    val estimatedGrossIncomeDzd: Double,
    val estimatedTotalCostDzd: Double,
    val estimatedNetProfitDzd: Double,
    val profitPercentage: Double,
    val keyAgronomicRecipe: String,
    val harvestTimelineAr: String
)
