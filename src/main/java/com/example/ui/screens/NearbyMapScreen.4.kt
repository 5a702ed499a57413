/*
 * Renders the pieces of the nearby-results list in Compose: a body describing one MapItemDto, a
 * header with the found count and an optional hint, and a Card that hands its column to
 * nearbyCardBody. When a phone is present, the item body wires two buttons to dialPhone and
 * openWhatsApp, which build an Intent and start it through the given Context. The header and card
 * read MutableState holders passed down from the caller, so they recompose when the caller writes
 * new values; nothing here writes to them.
 */
package com.example.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.model.trf
import com.example.network.MapItemDto
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

// This file shows part of the NearbyMapScreen top-level functions. This part holds the
// card content for a map item, the dial and WhatsApp actions, the results summary and
// the lazy list item that hosts the result card. Members used here but declared in other parts:
// fun emojiFor(type: String): String
// fun digitsOnly(s: String): String
// fun whatsappNumber(phone: String): String
// fun nearbyCardBody(scope: CoroutineScope, pair: Pair<*, *>, context: Context, function: (Any?) -> Unit, launcher: ManagedActivityResultLauncher<*, *>, countState: MutableState<Int>, itemsState: MutableState<List<MapItemDto>>, emptyHintState: MutableState<Boolean>, slotState3: MutableState<*>, slotState4: MutableState<*>, slotState5: MutableState<*>, slotState6: MutableState<*>, slotState7: MutableState<*>, slotState8: MutableState<*>, slotState9: MutableState<*>, slotState10: MutableState<*>, slotState11: MutableState<*>, slotState12: MutableState<*>, slotState13: MutableState<*>, receiver: ColumnScope)
@Composable
private fun ColumnScope.MapItemCardContent(dto: MapItemDto, context: Context) {
    // Stacks the title, a meta line and either contact buttons or a note, with 4 dp gaps inside 12
    // dp padding.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The title is prefixed with the emoji that emojiFor returns for dto.type.
        Text("${emojiFor(dto.type)} ${dto.title}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // Parts are joined with " · ", and the wilaya part is left out when it is empty so no
        // separator is doubled: subtitle "A", empty wilaya and 3.46 km give "A · 3.5" followed by
        // the translated unit.
        val meta = buildString {
            append(dto.subtitle)
            if (dto.wilaya.isNotEmpty()) append(" · ${dto.wilaya}")
            // Locale.US keeps a dot as the decimal separator whatever the device locale is, and
            // %.1f rounds to one decimal, so 12.06 becomes "12.1".
            append(" · ${String.format(Locale.US, "%.1f", dto.distanceKm)} ${tr("كم")}")
        }
        Text(meta, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        // A local val can be smart-cast to String after the check below, and the click lambdas
        // rely on that.
        val phone = dto.phone
        // A null or blank number shows the note instead of the buttons, so neither intent is built
        // from it.
        if (!phone.isNullOrBlank()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Button(onClick = { dialPhone(context, phone) }) {
                    Icon(Icons.Filled.Call, contentDescription = null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(tr("اتصال"))
                }
                OutlinedButton(onClick = { openWhatsApp(context, phone) }) {
                    Icon(Icons.Filled.Chat, contentDescription = null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(tr("واتساب"))
                }
            }
        } else {
            Text(tr("لا يعرض رقم هاتف."), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}

/**
 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call; the tel:
 * URI carries whatever digitsOnly returns for the raw phone.
 */
private fun dialPhone(context: Context, phone: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${digitsOnly(phone)}"))
    context.startActivity(intent)
}

/**
 * Opens a wa.me link built from whatsappNumber's result with ACTION_VIEW, so the system picks the
 * handler for that https link.
 */
private fun openWhatsApp(context: Context, phone: String) {
    val url = "https://wa.me/${whatsappNumber(phone)}"
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Shows counted.value through the trf template and adds a muted hint text, which appears only when
 * the item list is empty and the empty flag is false.
 */
@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.NearbyResultsSummary(
    counted: MutableState<Int>,
    items: MutableState<List<MapItemDto>>,
    empty: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.Top) {
        // trf fills the {0} slot with the count as a string, so a count of 7 puts "7" into the
        // translated template.
        Text(
            trf("بالقرب منك: {0}", counted.value.toString()),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // Both conditions must hold; when there are items, or when the flag is set, only the count
        // line shows.
        if (items.value.isEmpty() && !empty.value) {
            Text(
                tr("لا شيء حول هذه النقطة في هذا النطاق. وسّع نصف القطر أو حرّك الخريطة."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Wraps the shared card body in a full-width Card with 14 dp corners and passes every argument
 * unchanged to nearbyCardBody.
 */
@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.NearbyResultCard(
    scope: CoroutineScope,
    pos: Pair<*, *>,
    context: Context,
    function: (Any?) -> Unit,
    launcher: ManagedActivityResultLauncher<*, *>,
    counted: MutableState<Int>,
    items: MutableState<List<MapItemDto>>,
    empty: MutableState<Boolean>,
    slotState3: MutableState<*>,
    slotState4: MutableState<*>,
    slotState5: MutableState<*>,
    slotState6: MutableState<*>,
    slotState7: MutableState<*>,
    slotState8: MutableState<*>,
    slotState9: MutableState<*>,
    slotState10: MutableState<*>,
    slotState11: MutableState<*>,
    slotState12: MutableState<*>,
    slotState13: MutableState<*>,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
    ) {
        // this is the Card content's ColumnScope, passed last as the receiver so that
        // nearbyCardBody lays out its children inside the card's column.
        nearbyCardBody(scope, pos, context, function, launcher, counted, items, empty, slotState3, slotState4, slotState5, slotState6, slotState7, slotState8, slotState9, slotState10, slotState11, slotState12, slotState13, this)
    }
}
