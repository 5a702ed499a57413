/*
 * Placeholder tax-exemption invoice dialog that only shows the coming-soon dialog, even when the
 * entity is null.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable

import com.example.data.UserPreferencesEntity

@Composable
fun AgriInvoiceTaxExemptionDialog(entity: UserPreferencesEntity?, onDismiss: () -> Unit) {
    ComingSoonDialog(title = "فاتورة الإعفاء الضريبي", onDismiss = onDismiss)
}
