/*
 * Exports the farming journal for a bank file (BADR and the other banks ask for it with a loan
 * request): a PDF summary or a CSV that opens in Excel, both through ReportExporter and shared.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.FarmingLogEntity
import com.example.util.ReportExporter

@Composable
fun BadrBankExportDialog(title: String, subtitle: String, logs: List<FarmingLogEntity>, total: Double, farmer: String, wilaya: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    var status by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(Modifier.fillMaxWidth().background(Color(0xFF1B5E20), RoundedCornerShape(12.dp)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(title, color = Color.White, fontWeight = FontWeight.Bold)
                    Text(subtitle, color = Color.White, fontSize = 12.sp)
                }
                IconButton(onDismiss, content = ComposableSingletonsBadrBankExportDialog.closeIcon)
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Button({ status = ReportExporter.sharePdf(context, logs, total, farmer, wilaya) }, Modifier.fillMaxWidth(),
                    content = ComposableSingletonsBadrBankExportDialog.exportPdfButtonContent)
                OutlinedButton({ status = ReportExporter.shareCsv(context, logs, total, farmer, wilaya) }, Modifier.fillMaxWidth(),
                    content = ComposableSingletonsBadrBankExportDialog.exportCsvButtonContent)
            }
        },
        confirmButton = { if (status.isNotBlank()) Text(status, fontSize = 12.sp) },
    )
}
