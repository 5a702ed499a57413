/*
 * One farming-journal entry as a card: title, activity and date, cost and quantity, notes and the
 * weather noted with it, and a delete button.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.FarmingLogEntity
import com.example.model.tr

@Composable
fun FarmingLogItemCard(log: FarmingLogEntity, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(log.title, fontWeight = FontWeight.Bold)
                Text("${log.activityType} • ${log.category} • ${log.dateDisplay}", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text("%,.0f ${tr("دج")}".format(log.costDzd) + if (log.quantity > 0) " • ${log.quantity} ${log.unit}" else "", fontSize = 13.sp)
                if (log.notes.isNotBlank()) Text(log.notes, fontSize = 12.sp)
                if (log.weatherCondition.isNotBlank()) Text(log.weatherCondition, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            IconButton(onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete ${log.title}", tint = MaterialTheme.colorScheme.error) }
        }
    }
}
