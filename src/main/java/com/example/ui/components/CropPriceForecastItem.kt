/*
 * Holds one crop's forecast row: current wholesale price, prices forecast at 10 and 21 days,
 * trend, change percentage, market and Arabic texts.
 */
package com.example.ui.components

data class CropPriceForecastItem(
    val cropName: String,
    val iconEmoji: String,
    val currentWholesaleDzd: Double,
    val forecastAfter10DaysDzd: Double,
    val forecastAfter21DaysDzd: Double,
    val trend: String,
    val changePercentage: Double,
    val primaryMarket: String,
    val marketReasonAr: String,
    val farmerRecommendationAr: String
)
