/*
 * Placeholder barter dialog: it only shows the coming-soon dialog, whatever wilaya is passed.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable

import com.example.model.WilayaInfo

@Composable
fun AgriBarterDialog(selectedWilaya: WilayaInfo, onDismiss: () -> Unit) {
    ComingSoonDialog(title = "المقايضة الفلاحية", onDismiss = onDismiss)
}
