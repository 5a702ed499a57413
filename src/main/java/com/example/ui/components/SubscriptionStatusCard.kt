/*
 * Shows a farmer's AI subscription or trial state as a collapsible card, with quota meters and
 * recent payments. The main composable fetches the AI status and the payment history into
 * remembered state. It re-fetches whenever statusKey or an internal refreshKey changes. A second
 * effect bumps refreshKey every eight seconds while a recent pending payment exists, and the
 * refresh icon resets that loop. Small private helpers parse and format UTC timestamps, count
 * remaining days and render the meter and payment rows.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr
import com.example.model.trf
import com.example.network.AiStatusResponseDto
import com.example.network.HostartsApiClient
import com.example.network.PaymentItemDto

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.delay

/**
 * Keeps only the first 19 characters and reads them as UTC, so a fractional part or zone suffix is
 * dropped and any non-Z offset is not applied; null, short or unparsable input yields null.
 */
private fun parseUtc(iso: String?): Long? {
    if (iso == null || iso.length < 19) return null
    return try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(iso.substring(0, 19))?.time
    } catch (_: Exception) { null }
}

/**
 * Formats as day/month/year in UTC so the shown date matches the UTC parsing in parseUtc rather
 * than the device zone.
 */
private fun fmtDate(ms: Long): String =
    SimpleDateFormat("dd/MM/yyyy", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(ms))

private fun daysLeft(endMs: Long, nowMs: Long): Int {
    val ms = endMs - nowMs
    // Ceiling division by one day: 25 hours left gives (25h + 24h − 1ms) / 24h = 2, and 1 ms left
    // gives 1; small negatives truncate toward zero and larger ones are clamped below.
    val days = (ms + 24L * 3600_000L - 1) / (24L * 3600_000L)
    return if (days < 0) 0 else days.toInt()
}

@Composable
private fun daysText(days: Int): String = when {
    // Zero or less is treated as ending today; the days == 1 and days == 2 cases and the ≤10 and
    // larger cases choose different wording.
    days <= 0 -> tr("ينتهي اليوم")
    days == 1 -> tr("يوم واحد")
    days == 2 -> tr("يومان")
    days <= 10 -> trf("{0} أيام", days.toString())
    else -> trf("{0} يومًا", days.toString())
}

@Composable
private fun payStatusText(status: String): String = when (status) {
    "paid" -> tr("✅ مدفوعة")
    "pending" -> tr("⏳ بانتظار التأكيد")
    "failed" -> tr("❌ فشلت")
    "expired" -> tr("⌛ انتهت صلاحيتها")
    "canceled" -> tr("❌ ملغاة")
    "amount_mismatch" -> tr("⚠️ مبلغ غير مطابق")
    else -> status
}

/**
 * A payment counts as fresh only when it is pending and was created less than 2 × 3,600,000 ms
 * ago; a missing or unparsable createdAt makes it not fresh.
 */
private fun isFreshPending(p: PaymentItemDto): Boolean {
    val ms = parseUtc(p.createdAt) ?: return false
    return p.status == "pending" && (System.currentTimeMillis() - ms) < 2L * 3600_000L
}

@Composable
private fun MeterRow(label: String, remaining: Int, used: Int) {
    val total = remaining + used
    // The bar shows the remaining share of the total granted, e.g. 3 remaining and 1 used give
    // 0.75; a zero total gives an empty bar and a dash instead of numbers.
    val frac = if (total > 0) remaining.toFloat() / total else 0f
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(tr(label), fontSize = 13.sp)
            Text(
                if (total > 0) "$remaining / $total" else "—",
                fontSize = 13.sp, fontWeight = FontWeight.Bold
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0xFFE0E0E0))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(frac.coerceIn(0f, 1f))
                    .fillMaxHeight()
                    .background(Color(0xFF2E7D32))
            )
        }
    }
}

@Composable
private fun PaymentRow(dto: PaymentItemDto) {
    // paidAt takes priority over createdAt; if neither parses, the date part is empty and only the
    // separator and reference remain.
    val ms = parseUtc(dto.paidAt ?: dto.createdAt)
    val dateLabel = if (ms != null) fmtDate(ms) else ""
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(tr(dto.nameAr), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(
                "$dateLabel · #${dto.ref}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(
                "${dto.amountDzd} ${tr("دج")}",
                fontSize = 13.sp, fontWeight = FontWeight.Bold
            )
            Text(payStatusText(dto.status), fontSize = 11.sp)
        }
    }
}

/**
 * كارت حالة الاشتراك: يعتمد على statusKey + زر تحديث، ويجلب حالة AI وسجل الدفعات.
 */
@Composable
fun SubscriptionStatusCard(
    modifier: Modifier = Modifier,
    statusKey: Int = 0,
    startExpanded: Boolean = false,
    horizontalPadding: Int = 14
) {
    // All five states survive recomposition; pollCount caps automatic refreshes and refreshKey is
    // the trigger shared by the fetch effect, the poll effect and the refresh icon.
    var ai by remember { mutableStateOf<AiStatusResponseDto?>(null) }
    var payments by remember { mutableStateOf<List<PaymentItemDto>>(emptyList()) }
    var expanded by remember { mutableStateOf(startExpanded) }
    var refreshKey by remember { mutableStateOf(0) }
    var pollCount by remember { mutableStateOf(0) }

    // Both requests run in sequence inside one effect, each in its own try so a failure of one
    // still lets the other run; on failure or a non-successful response the previous value is
    // kept. A key change cancels an in-flight run and starts over.
    LaunchedEffect(statusKey, refreshKey) {
        try {
            val r = HostartsApiClient.api.getAiStatus()
            if (r.isSuccessful) ai = r.body()
        } catch (_: Exception) {}
        try {
            val r = HostartsApiClient.api.getPaymentsHistory()
            // A missing body or items list clears the list rather than keeping stale payments.
            if (r.isSuccessful) payments = r.body()?.items ?: emptyList()
        } catch (_: Exception) {}
    }

    // حلقة polling لالتقاط تأكيد دفعة معلّقة حديثة (حتى 12 مرة كل 8 ثوانٍ)
    val hasPending = payments.any { isFreshPending(it) }
    // Each pass waits eight seconds, then increments refreshKey, which restarts both this effect
    // and the fetch; this repeats until no fresh pending payment remains or twelve rounds have
    // run.
    LaunchedEffect(hasPending, refreshKey) {
        if (!hasPending || pollCount >= 12) return@LaunchedEffect
        delay(8000)
        pollCount++
        refreshKey++
    }

    val ai0 = ai
    // The effects are declared above this early return so fetching still happens while nothing is
    // drawn; placing them below it would leave ai null forever.
    if (ai0 == null || !ai0.isFarmerEligible) return  // فقط للمزارع

    // The user counts as subscribed only when currentPlan matches the id of one of the listed
    // plans.
    val plan = ai0.plans.find { it.id == ai0.currentPlan }
    val isSubscribed = plan != null
    // The expired-trial state is detected by a substring of the server's status label, so it
    // depends on that label's wording.
    val trialExpired = !isSubscribed && ai0.statusLabelAr.contains("انتهت")
    // The end time comes from the billing cycle for subscribers and from the trial end otherwise;
    // either may be null or unparsable, which hides the days line and the end date.
    val endRaw = if (isSubscribed) ai0.billingCycleEnd else ai0.trialEndUtc
    val endMs = parseUtc(endRaw)
    val remainingDays = endMs?.let { daysLeft(it, System.currentTimeMillis()) }

    val statusLabel = when {
        isSubscribed -> "✅ ${tr(plan?.nameAr ?: "")} — ${tr("مدفوعة")}"
        trialExpired -> "⏳ ${tr("انتهت التجربة المجانية")}"
        else         -> "🎁 ${tr("تجربة مجانية")}"
    }
    val daysLabel = when {
        remainingDays == null -> ""
        // Covers an end time already passed, since daysLeft clamps to zero.
        remainingDays <= 0    -> tr("ينتهي اليوم")
        else                  -> trf("باقي {0}", daysText(remainingDays))
    }
    val quotaLine = trf(
        "المتبقي: {0} سهلة · {1} معمّقة · {2} صور",
        ai0.easyRemaining.toString(),
        ai0.difficultRemaining.toString(),
        ai0.imageRemaining.toString()
    )

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = when {
                // Background colour follows the same three-way state as statusLabel: subscribed,
                // expired trial, active trial.
                isSubscribed -> Color(0xFFE3F2FD)
                trialExpired -> Color(0xFFFFF3E0)
                else         -> Color(0xFFE8F5E9)
            }
        ),
        elevation = CardDefaults.cardElevation(1.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            // الصف المطوي: حالة + زر تحديث + سهم
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(statusLabel, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    if (daysLabel.isNotEmpty()) {
                        Text(
                            daysLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp
                        )
                    }
                    Text(
                        quotaLine,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp
                    )
                }
                // زر تحديث يدوي يعيد ضبط عدّاد polling
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp)
                        .clickable {
                            // Resetting the counter lets a manual refresh start another full round
                            // of up to twelve polls.
                            pollCount = 0
                            refreshKey++
                        }
                )
                Spacer(Modifier.width(8.dp))
                Icon(
                    imageVector = if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }

            if (expanded) {
                Spacer(Modifier.height(8.dp))
                // The end-date line appears only when the end timestamp parsed.
                if (endMs != null) {
                    val endLabel = if (isSubscribed) tr("ينتهي الاشتراك") else tr("تنتهي التجربة")
                    Text(
                        "$endLabel: ${fmtDate(endMs)}",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(6.dp))
                }
                Text(
                    tr("المتبقي / الممنوح"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp
                )
                // Each meter takes its total as remaining plus used, so the shown figure is
                // remaining out of that sum.
                MeterRow("أسئلة سهلة", ai0.easyRemaining, ai0.totalEasyUsed)
                MeterRow("أسئلة معمّقة", ai0.difficultRemaining, ai0.totalDifficultUsed)
                MeterRow("تحليل صور", ai0.imageRemaining, ai0.totalImagesUsed)

                // Pending payments older than two hours or with an unreadable creation time are
                // hidden, non-pending ones are always kept, and only the first five in server
                // order are shown.
                val recent = payments
                    .filter { it.status != "pending" || isFreshPending(it) }
                    .take(5)
                if (recent.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    Text(tr("دفعاتك"), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    recent.forEach { PaymentRow(it) }
                }
            }
        }
    }
}
