/*
 * Shows a placeholder dialog under this title by delegating to ComingSoonDialog.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable

@Composable
fun ColdStorageNetworkDialog(onDismiss: () -> Unit) {
    ComingSoonDialog("شبكة غرف التبريد", onDismiss)
}
