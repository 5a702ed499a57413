/*
 * Shows a placeholder for satellite monitoring by passing a fixed Arabic title and the caller's
 * dismiss callback to ComingSoonDialog.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable
import com.example.model.WilayaInfo

/**
 * نافذة المراقبة بالأقمار الصناعية — قيد التطوير (coming_soon).
 */
@Composable
fun SatelliteNdviMonitorDialog(
    selectedWilaya: WilayaInfo,
    onDismiss: () -> Unit
) {
    ComingSoonDialog(
        title = "المراقبة بالأقمار الصناعية",
        onDismiss = onDismiss
    )
}
