/*
 * Describes one wilaya by numeric code and names, with weather and alert details.
 */
package com.example.model

/**
 * Unless set, an entry reads 22 degrees, no alert and non-live weather.
 */
data class WilayaInfo(
    val code: Int,
    val nameAr: String,
    val nameFr: String,
    val specialty: String,
    val avgTemp: Int = 22,
    val condition: String = "مشمس معتدل",
    val alertType: AlertType = AlertType.NONE,
    val alertDetails: String = "",
    val isLiveWeather: Boolean = false
)
