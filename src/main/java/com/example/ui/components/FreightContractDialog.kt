/*
 * Renders the freight-contract dialog through ComingSoonDialog with a fixed Arabic title,
 * forwarding only onDismiss.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable
import com.example.data.TransportTripEntity

/**
 * عقد الشحن
 */
@Composable
fun FreightContractDialog(
    entity: TransportTripEntity?,
    onDismiss: () -> Unit
) {
    ComingSoonDialog(title = "عقد الشحن", onDismiss = onDismiss)
}
