/*
 * Holds one silo's display fields, all kept as strings, capacity included.
 */
package com.example.ui.components

data class CclsSiloLocation(
    val nameAr: String,
    val wilayaAr: String,
    val phone: String,
    val capacityQx: String,
    val acceptsCrops: String
)
