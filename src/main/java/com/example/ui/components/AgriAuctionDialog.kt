/*
 * Placeholder that only shows the coming-soon dialog, titled for auctions.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable

@Composable
fun AgriAuctionDialog(onDismiss: () -> Unit) {
    ComingSoonDialog(title = "المزاد الفلاحي", onDismiss = onDismiss)
}
