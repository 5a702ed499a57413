/*
 * Renders a full-screen wallet dialog from a billing summary and a wallet history that the caller
 * supplies. All actions go back out through callbacks: onRefresh runs on open and from the header
 * icon, onTopUp gets the chosen amount, and onDismiss closes the dialog. The content takes one of
 * two paths: with no summary it shows only a sign-in prompt, otherwise it builds one scrolling
 * list. That list holds the balance, the commission terms, the top-up controls, the plan expiry
 * and the recent movements. The dialog keeps no state of its own, so each new summary or history
 * from the caller recomposes it.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.model.trf
import com.example.network.BillingSummaryDto
import com.example.network.HostartsTokenManager
import com.example.network.WalletHistoryDto

// Whole percentages are shown without a trailing ".0".
private fun pct(v: Double): String =
    if (v == v.toLong().toDouble()) v.toLong().toString() else v.toString()

// ── Wallet dialog ───────────────────────────────

@Composable
fun WalletDialog(
    summary: BillingSummaryDto?,
    history: WalletHistoryDto?,
    onTopUp: (Int) -> Unit,
    onRefresh: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The Unit key makes this effect start only once per entry into composition, so opening the
    // dialog asks for fresh data once, and later recompositions from new summary or history values
    // do not trigger more refreshes.
    LaunchedEffect(Unit) { onRefresh() }

    // Turning off the platform default width lets the Card below take 95% of the window width and
    // 90% of its height instead of the platform's fixed dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(
            modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.9f),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    // Weighting the title lets it take all the width the refresh icon leaves,
                    // which keeps the icon pinned to the row's end even with a long title.
                    Text("محفظتي وعمولاتي", modifier = Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    IconButton(onClick = onRefresh) { Icon(Icons.Default.Refresh, null) }
                }
                Spacer(Modifier.height(8.dp))

                // Without a summary, the history is not shown either, even when it is non-null,
                // because the whole list is built only in the else branch.
                if (summary == null) {
                    Text("سجّل الدخول بحسابك لتشاهد محفظتك.",
                        modifier = Modifier.padding(16.dp))
                } else {
                    // The weight gives the list the Card height left over after the header, so the
                    // list scrolls inside the Card instead of pushing past it.
                    LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Balance
                        item {
                            Surface(shape = RoundedCornerShape(16.dp),
                                color = MaterialTheme.colorScheme.primaryContainer) {
                                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                                    Text("رصيدك", fontSize = 13.sp)
                                    // The wallet balance is passed to trf with a currency template
                                    // as the large headline figure.
                                    Text(trf("{0} دج", summary.walletDzd), fontSize = 32.sp, fontWeight = FontWeight.ExtraBold)
                                }
                            }
                        }
                        // Billing meta block
                        item {
                            Column {
                                val tiers = summary.config.marketTiers
                                // The tier sentence reads indexes 0 to 3, so it is shown only when
                                // there are exactly four tiers and is skipped otherwise. Each
                                // value goes through pct, so 2.0 prints as "2" and 2.5 as "2.5".
                                if (tiers.size == 4) {
                                    Text(trf("عمولة البيع بالشرائح: أول مليون دج: {0}% • من مليون إلى 5 ملايين: {1}% • من 5 إلى 10 ملايين: {2}% • ما فوق 10 ملايين: {3}%. تُحسب كل نسبة على الجزء الواقع في شريحتها فقط.",
                                        pct(tiers[0].pct), pct(tiers[1].pct), pct(tiers[2].pct), pct(tiers[3].pct)),
                                        fontSize = 13.sp)
                                }
                                Spacer(Modifier.height(4.dp))
                                // The transport commission is shown on every successful render,
                                // whether or not the tier line appeared.
                                Text(trf("عمولة النقل: {0}% على كل رحلة (ذهاب أو عودة).", pct(summary.config.commissionTransportPct)), fontSize = 13.sp)
                                Text("تُخصم العمولة من محفظتك عند تصريحك بالصفقة.",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                            }
                        }
                        // Min wallet
                        if (summary.config.minWalletToPublish > 0) {
                            // This item is added to the list only when the minimum is positive, so
                            // a zero or negative config value leaves no line at all.
                            item { Text(trf("الحد الأدنى من الرصيد لنشر إعلان جديد: {0} دج.", summary.config.minWalletToPublish), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
                        }
                        // Top-up
                        item {
                            Column {
                                Text("اشحن محفظتك (دج)", fontWeight = FontWeight.Bold)
                                Spacer(Modifier.height(6.dp))
                                // There are three cases: with payments unavailable a notice
                                // appears and the buttons below are disabled; with payments
                                // available but a mode other than exactly "live" a test-mode
                                // warning appears; in live mode no notice is shown.
                                if (!summary.paymentsAvailable) {
                                    Text("الدفع الإلكتروني سيُفعَّل قريبًا.",
                                        color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                                    Spacer(Modifier.height(4.dp))
                                } else if (summary.paymentsMode != "live") {
                                    Text("وضع تجريبي: لا أموال حقيقية.",
                                        color = Color(0xFFB26A00), fontSize = 13.sp)
                                    Spacer(Modifier.height(4.dp))
                                }
                                Row(modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.Top) {
                                    // The four preset amounts share the row width equally.
                                    // Single-line text and narrow padding keep a four-digit amount
                                    // from wrapping on small screens. Each button passes its own
                                    // amount to onTopUp.
                                    listOf(500, 1000, 2000, 5000).forEach { amt ->
                                        OutlinedButton(onClick = { onTopUp(amt) },
                                            modifier = Modifier.weight(1f),
                                            enabled = summary.paymentsAvailable,
                                            contentPadding = PaddingValues(horizontal = 2.dp)) {
                                            Text(amt.toString(), fontSize = 14.sp, softWrap = false, maxLines = 1)
                                        }
                                    }
                                }
                                // The extra 200 button appears only when isAdmin returns true at
                                // composition time. It follows the same enabled rule as the
                                // presets.
                                if (HostartsTokenManager.isAdmin()) {
                                    Spacer(Modifier.height(6.dp))
                                    OutlinedButton(onClick = { onTopUp(200) },
                                        modifier = Modifier.fillMaxWidth(),
                                        enabled = summary.paymentsAvailable) { Text("200 دج (اختبار/آدمن)") }
                                }
                                Spacer(Modifier.height(4.dp))
                                Text("الدفع بالبطاقة الذهبية أو CIB عبر صفحة Chargily الآمنة.",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                            }
                        }
                        // Role plan
                        summary.rolePlan?.let { plan ->
                            item { Text(trf("اشتراكك صالح حتى: {0}", plan.endAt.take(10)), fontSize = 13.sp) }
                        }
                        // History header
                        item { Text("آخر الحركات", fontWeight = FontWeight.Bold) }
                        // A null history and an empty one are treated alike, and both show the
                        // placeholder line below.
                        val items = history?.items ?: emptyList()
                        if (items.isEmpty()) {
                            item { Text("لا توجد حركات.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                        } else {
                            // Each movement is one line. When createdAt is ISO-8601 text, take(16)
                            // cuts it to the minute, and replacing "T" with a space makes the
                            // result readable.
                            items(items) { row ->
                                Text(
                                    "${row.createdAt.take(16).replace("T", " ")} — ${row.kind}: ${row.amountDzd} دج",
                                    fontSize = 12.sp,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
