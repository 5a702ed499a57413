/*
 * Holds one computed fish-rearing cycle result: basin and stocking inputs, feed and conversion
 * figures, harvest, costs, sales, profit, return and advice text.
 */
package com.example.calculator

/**
 * As a data class it gets value equality and copy(); no field is checked or derived here.
 */
data class DynamicAquacultureCalculation(
    val speciesName: String,
    val basinVolumeM3: Double,
    val totalFingerlingsCount: Int,
    val waterCirculationLitersDaily: Double,
    val dailyFloatingFeedKg: Double,
    val feedProteinPercent: Int,
    val totalFeedCycleKg: Double,
    val feedConversionRatioFcr: Double,
    val cycleDurationDays: Int,
    val expectedHarvestKg: Double,
    val palmBioFertilizerSavingsDzd: Double,
    val totalProductionCostDzd: Double,
    val grossSalesRevenueDzd: Double,
    val netProfitDzd: Double,
    val returnOnInvestmentRoi: Double,
    val aquacultureIntegrationAdvice: String
)
