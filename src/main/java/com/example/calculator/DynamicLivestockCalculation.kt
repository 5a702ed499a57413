/*
 * Holds one immutable livestock result: herd-wide daily feed and water, the cycle length, Dzd
 * cost, investment, revenue and profit figures, and the yield and veterinary advice text.
 */
package com.example.calculator

data class DynamicLivestockCalculation(
    val breedName: String,
    val herdCount: Int,
    val dailyFeedDryMatterKg: Double,
    val dailyGrainBarleyKg: Double,
    val dailyForageHayKg: Double,
    val dailyWaterLiters: Double,
    val averageDailyGainGrams: Double,
    val cycleLengthDays: Int,
    val totalFeedCostDzd: Double,
    val healthAndVetCostDzd: Double,
    val totalInvestmentDzd: Double,
    val expectedProductYieldAr: String,
    val expectedGrossRevenueDzd: Double,
    val expectedNetProfitDzd: Double,
    val profitPerHeadDzd: Double,
    val veterinarianAdvice: String
)
