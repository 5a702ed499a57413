/*
 * Renders one partner listing as a stack of lines: a tagline of kind, profile and sector labels,
 * the title, a location line, optional offer and seeking lines, the description, and a row of
 * action buttons. The call and message buttons appear only when the listing has a phone number.
 * The row then shows delete for the viewer's own listing or report otherwise. Those two handlers
 * receive the caller-owned confirmDelete and confirmReport states rather than acting directly.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.network.PartnerItemDto
import java.util.Locale

// Content of a single partner card; the receiver is the enclosing Card's column scope.
@Composable
internal fun ColumnScope.PartnerCard(dto: PartnerItemDto, context: Context, confirmDelete: MutableState<Long?>, confirmReport: MutableState<Long?>) = Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
    // When P_KIND_BADGE has no entry for dto.kind, the raw kind string is passed to tr instead.
    Text("${tr(P_KIND_BADGE[dto.kind] ?: dto.kind)} · ${tr(labelOf(P_PROFILES, dto.profile))} · ${tr(labelOf(P_SECTORS, dto.sector))}",
        color = MaterialTheme.colorScheme.primary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    Text(dto.title, fontWeight = FontWeight.Bold, fontSize = 15.sp)
    // Area is formatted with Locale.US to two decimals, so 2.5 becomes "2.50" with a dot on every
    // device; a null landHa drops the whole segment.
    Text(dto.wilaya + (dto.landHa?.let { " · ${"%.2f".format(Locale.US, it)} ${tr("هكتار")}" } ?: "") + " · ${dto.owner}",
        color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    // Empty contribution or seeking fields omit their line entirely rather than showing a bare
    // label.
    if (dto.contribution.isNotEmpty()) Text("${tr("أقدّم")}: ${dto.contribution}", fontSize = 13.sp)
    if (dto.seeking.isNotEmpty()) Text("${tr("أبحث عن")}: ${dto.seeking}", fontSize = 13.sp)
    Text(dto.description, fontSize = 13.sp)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        val phone = dto.phone
        // A null or blank phone hides both contact buttons.
        if (phone.isNullOrBlank()) Unit else {
            // Keyed on context and phone, so the handler is rebuilt only when either changes.
            val onCall = remember(context, phone) { PartnersDialAction(context, phone) }
            Button(onCall) { Text(tr("اتصال")) }
            val onMessage = remember(context, phone) { PartnersWhatsAppAction(context, phone) }
            OutlinedButton(onMessage) { Text(tr("رسالة")) }
        }
        if (dto.mine) {
            // Keyed on dto, so a different listing gets a fresh handler bound to it.
            val onDelete = remember(dto) { PartnersConfirmDeleteAction(dto, confirmDelete) }
            TextButton(onDelete) { Text(tr("حذف")) }
        } else {
            val onReport = remember(dto) { PartnersConfirmReportAction(dto, confirmReport) }
            TextButton(onReport) { Text(tr("إبلاغ")) }
        }
    }
}
