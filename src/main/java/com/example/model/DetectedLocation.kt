package com.example.model

// 📍 Résultat de la détection GPS automatique
data class DetectedLocation(
    val latitude: Double,
    val longitude: Double,
    val wilaya: WilayaInfo,
    val accuracyMeters: Float = 10f,
    val addressText: String = "",
    val isFallback: Boolean = false
)
