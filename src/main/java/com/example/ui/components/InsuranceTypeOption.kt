/*
 * Data for one insurance type choice; its base rate defaults to 2.5 percent.
 */
package com.example.ui.components

data class InsuranceTypeOption(
    val id: String,
    val title: String,
    val iconEmoji: String,
    val description: String,
    val risksCovered: String,
    val baseRatePercent: Double = 2.5
)
