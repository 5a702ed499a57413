/*
 * Holds one equipment listing whose price stays free text, defaulting to available with the
 * TRACTOR icon.
 */
package com.example.ui.components

data class EquipmentItem(
    val title: String,
    val model: String,
    val ownerName: String,
    val wilaya: String,
    val phone: String,
    val pricePerHectareOrHour: String,
    val isAvailable: Boolean = true,
    val iconName: String = "TRACTOR"
)
