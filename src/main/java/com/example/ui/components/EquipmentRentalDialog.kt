/*
 * Renders the equipment-rental dialog entirely through ComingSoonDialog, passing a fixed Arabic
 * title and the caller's dismiss callback.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable

/**
 * كراء المعدات الفلاحية
 */
@Composable
fun EquipmentRentalDialog(
    onDismiss: () -> Unit,
    onItemSelected: (EquipmentItem) -> Unit = {}
) {
    ComingSoonDialog(title = "كراء المعدات الفلاحية", onDismiss = onDismiss)
}
