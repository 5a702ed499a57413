/*
 * Shows the shared coming-soon dialog under a fixed title and forwards dismissal to the caller.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable

@Composable
fun NationalFeedExchangeDialog(onDismiss: () -> Unit) {
    ComingSoonDialog("البورصة الوطنية للأعلاف", onDismiss)
}
