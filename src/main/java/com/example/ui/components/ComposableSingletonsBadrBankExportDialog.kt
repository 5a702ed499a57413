/*
 * Supplies fixed composable content for an export dialog: a white close icon and two button bodies
 * that each lay out an icon, a 6 dp spacer and a text label, one with the PDF icon and one with
 * the table-chart icon.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each lambda is a val on this single object, so it is built once and shared by every caller; the
 * two RowScope lambdas can run only where a RowScope receiver is given, such as a button's content
 * slot.
 */
internal object ComposableSingletonsBadrBankExportDialog {

    // Icône de fermeture du dialogue
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
    }

    // Contenu du bouton PDF
    internal val exportPdfButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.PictureAsPdf, contentDescription = null)
        Spacer(Modifier.width(6.dp))
        Text("\u062a\u0635\u062f\u064a\u0631 PDF")
    }

    // Contenu du bouton CSV
    internal val exportCsvButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.TableChart, contentDescription = null)
        Spacer(Modifier.width(6.dp))
        Text("\u062a\u0635\u062f\u064a\u0631 CSV (\u064a\u0641\u062a\u062d \u0641\u064a Excel)")
    }
}
