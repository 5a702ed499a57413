package com.example.network

/** توقعات يومية مُنسّقة جاهزة للعرض. */
data class DailyForecast(
    val dateIso: String,        // yyyy-MM-dd
    val maxTemp: Int,
    val minTemp: Int,
    val weatherCode: Int,
    val rainMm: Double,
    val windMaxKmh: Int
)
