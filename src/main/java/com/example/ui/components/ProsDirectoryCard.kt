/*
 * Shows a searchable card of professionals fetched from HostartsApiClient, each entry with call
 * and WhatsApp buttons. The composable keeps the list, the query and three status flags in
 * remembered state. A LaunchedEffect keyed on the query reloads the list and sets those flags, and
 * the layout reads them to choose between an error line, an empty-result line and the entries.
 * waNumber turns a stored phone string into the digits-only form used in the WhatsApp link.
 */
package com.example.ui.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.network.HostartsApiClient
import com.example.network.ProItemDto
import kotlin.coroutines.cancellation.CancellationException

// Directory of subscribed professionals; hidden when the server answers 401.
@Composable
fun ProsDirectoryCard() {
    // Captured here so the button callbacks can start the dial and view activities.
    val context = LocalContext.current
    var pros by remember { mutableStateOf<List<ProItemDto>>(emptyList()) }
    var query by remember { mutableStateOf("") }
    // Starts true so the card is drawn before the first answer arrives.
    var signedIn by remember { mutableStateOf(true) }
    var failed by remember { mutableStateOf(false) }
    // Stays false until the first request ends, so the empty-list message is not shown during the
    // initial load.
    var loaded by remember { mutableStateOf(false) }

    // Keyed on query, so every edit cancels the running request and starts a new one; with no
    // debounce, each keystroke sends a request.
    LaunchedEffect(query) {
        try {
            // Always asks for page 0, with surrounding whitespace stripped from the query.
            val resp = HostartsApiClient.api.getPros(0, query.trim())
            when {
                resp.isSuccessful -> {
                    // A successful response with no body is treated as an empty list.
                    pros = resp.body()?.items ?: emptyList()
                    signedIn = true; failed = false
                }
                // Only signedIn changes here; the list and the failed flag keep their earlier
                // values.
                resp.code() == 401 -> signedIn = false
                else -> failed = true
            }
        } catch (e: CancellationException) { throw e } catch (e: Exception) { failed = true }
        // Set whatever the outcome, including a 401 or an exception.
        loaded = true
    }

    // Returning emits nothing, so the search field goes too; since query only changes through that
    // field, the effect does not run again and the card stays hidden while this state is
    // remembered.
    if (!signedIn) return

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1)),
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "👨‍⚕️ " + tr("بياطرة ومهندسون مشتركون في ميرازاد"),
                fontWeight = FontWeight.Bold, fontSize = 15.sp,
            )
            Text(
                tr("اتصل مباشرة بمختص في ولايتك. يظهر هنا من دفع اشتراكه."),
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp,
            )
            OutlinedTextField(
                value = query,
                onValueChange = { query = it.take(40) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(tr("بحث")) },
                singleLine = true,
            )
            if (failed) {
                Text(
                    tr("تعذّر التحميل، تحقق من الاتصال."),
                    color = MaterialTheme.colorScheme.error, fontSize = 12.sp,
                )
            }
            // Requires a finished load without error that returned no items.
            if (loaded && !failed && pros.isEmpty()) {
                Text(
                    tr("لا يوجد مختصون مشتركون حاليًا في هذا النطاق."),
                    color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp,
                )
            }
            pros.forEach { p ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    Column(
                        modifier = Modifier.padding(10.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        Text(p.name, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        // The separator and wilaya are appended only when wilaya is non-empty.
                        Text(
                            p.specialty + (if (p.wilaya.isNotEmpty()) " · ${p.wilaya}" else ""),
                            color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp,
                        )
                        if (p.address.isNotEmpty()) {
                            Text("📍 ${p.address}", fontSize = 12.sp)
                        }
                        if (p.bio.isNotEmpty()) {
                            Text(p.bio, fontSize = 12.sp)
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call; everything except digits and '+' is removed from
                            // the number first.
                            Button(onClick = {
                                try {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_DIAL,
                                            Uri.parse("tel:${p.phone.filter { it.isDigit() || it == '+' }}"),
                                        )
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    // No dialer is installed on this device
                                }
                            }) {
                                Text(tr("اتصال"))
                            }
                            OutlinedButton(onClick = {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://wa.me/${waNumber(p.phone)}"),
                                    )
                                )
                            }) {
                                Text(tr("واتساب"))
                            }
                        }
                    }
                }
            }
        }
    }
}

private fun waNumber(phone: String): String {
    // Unlike the dial button, '+' is dropped too: "+213 555" gives "213555", returned unchanged,
    // while "0555 12 34 56" gives "0555123456" and then "213555123456".
    val digits = phone.filter { it.isDigit() }
    // A leading 0 is replaced by the 213 country code
    return if (digits.startsWith("0")) "213" + digits.substring(1) else digits
}
