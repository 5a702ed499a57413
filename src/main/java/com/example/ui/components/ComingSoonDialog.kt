/*
 * Builds an alert dialog that shows the given title above fixed body text.
 */
package com.example.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

// Text here is the package's translated Text composable.
@Composable
fun ComingSoonDialog(title: String, onDismiss: () -> Unit) {
    // Both the confirm button and dismissal by back or an outside tap call onDismiss, so the
    // caller must stop showing it there.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = ComposableSingletonsComingSoonDialog.messageText,
        confirmButton = { TextButton(onDismiss, content = ComposableSingletonsComingSoonDialog.confirmButtonContent) }
    )
}
