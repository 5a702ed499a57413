/*
 * The bodies of the jobs and advisory lists: a job card's content with its call button, and one
 * consultation with the answer it got.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.ConsultationEntity
import com.example.data.JobListingEntity

@Composable
fun JobsCardBody(job: JobListingEntity, onCall: (JobListingEntity) -> Unit) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(job.title, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            AssistChip({}, label = { Text(if (job.isOffer) "عرض عمل (مزرعة تطلب)" else "طلب عمل (عامل يبحث)", fontSize = 11.sp) })
        }
        Text("📍 ${job.wilaya} • ${job.roleType} • ${job.dateStr}", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        if (job.salaryDzd.isNotBlank()) Text("💰 ${job.salaryDzd}", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        if (job.description.isNotBlank()) Text(job.description, fontSize = 13.sp)
        OutlinedButton({ onCall(job) }, content = JobsAdvisoryScreenSingletons.callButtonContent)
    }
}

@Composable
fun ConsultationItem(consultation: ConsultationEntity) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(consultation.title, fontWeight = FontWeight.Bold)
            Text("${consultation.category} • ${consultation.wilaya} • ${consultation.dateStr}", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(consultation.question, fontSize = 13.sp)
            Text("${consultation.expertName} — ${consultation.expertRole}", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Text(consultation.answer, fontSize = 13.sp, color = if (consultation.isAnswered) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
        }
    }
}
