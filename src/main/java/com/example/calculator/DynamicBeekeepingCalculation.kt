/*
 * Holds one computed apiary season result: hive and frame counts, honey and byproduct yields,
 * winter syrup, treatment doses, sales, cost, profit and advice text.
 */
package com.example.calculator

/**
 * Fields are read-only and unchecked; totals such as profit per hive are stored as given, not
 * computed here.
 */
data class DynamicBeekeepingCalculation(
    val beeOrHoneyName: String, // To indicate the product type / species
    val hivesCount: Int,
    val springFramesTotal: Int,
    val expectedHoneyHarvestKg: Double,
    val secondaryHarvestPollenPropolisKg: Double,
    val winterSugarSyrupLiters: Double,
    val varroaTreatmentDoses: Int,
    val operationalCostDzd: Double,
    val honeyGrossSalesDzd: Double,
    val byproductsSalesDzd: Double,
    val totalRevenueDzd: Double,
    val netProfitDzd: Double,
    val profitPerHiveDzd: Double,
    val seasonalApiaryAdvice: String
)
