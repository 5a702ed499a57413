package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the admin dashboard screen.
internal object ComposableSingletonsAdminDashboardScreen {

    // Close icon.
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "إغلاق",
        )
    }

    // Label for the refresh button; Text resolves to the package's translated Text.
    internal val refreshButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "تحديث",
        )
    }
}
