/*
 * One task of the daily advice: its step number, what to do, why and how, with buttons that log
 * it to the farming journal or ask the AI advisor about it.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.network.AdviceTaskDto

/**
 * Shows one task as a numbered card. The card does nothing itself: both buttons only call the
 * callbacks passed in. sector is not displayed and is used only as the middle argument of
 * onLogToJournal.
 */
@Composable
fun AdviceTaskCard(
    stepNumber: Int,
    task: AdviceTaskDto,
    sector: String,
    primaryColor: Color,
    onLogToJournal: (String, String, String) -> Unit,
    onConsultAi: (String) -> Unit,
) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(Modifier.padding(10.dp)) {
            // A 28 dp circle in primaryColor with stepNumber centred in bold white.
            Box(Modifier.size(28.dp).background(primaryColor, CircleShape), contentAlignment = Alignment.Center) {
                Text("$stepNumber", color = Color.White, fontWeight = FontWeight.Bold)
            }
            // weight(1f) lets the text column take all the width left beside the circle, so long
            // why and how texts wrap instead of pushing the row off screen.
            Column(Modifier.padding(start = 10.dp).weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(task.title, fontWeight = FontWeight.Bold, color = primaryColor)
                Text(task.why, fontSize = 12.sp)
                Text(task.how, fontSize = 13.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Passes title, sector and how, in that order, to onLogToJournal.
                    OutlinedButton({ onLogToJournal(task.title, sector, task.how) }) { Text("السجل", fontSize = 12.sp) }
                    // Asks the advisor with one string joining title and how, such as "Irrigate:
                    // water at dawn"; why is not sent.
                    OutlinedButton({ onConsultAi("${task.title}: ${task.how}") }) { Text("اسأل المساعد الذكي", fontSize = 12.sp) }
                }
            }
        }
    }
}
