/*
 * Shows the administrator's statistics screen. It fetches aggregate numbers from the server once
 * when the screen opens and again each time the refresh button is pressed, then lays them out as
 * titled cards of label and value rows. Three remembered states (stats, error text and a loading
 * flag) are shared between the composable and the plain load function. That function changes them
 * from a coroutine running in the composable's remembered scope. Role, AI-kind and plan codes from
 * the server are turned into display labels, and any code without a label is shown unchanged.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.ConsultationEntity
import com.example.data.FarmingLogEntity
import com.example.data.JobListingEntity
import com.example.data.MarketItemEntity
import com.example.data.TransportTripEntity
import com.example.data.UserPreferencesEntity
import com.example.network.AdminStatsDto
import com.example.network.HostartsApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AdminDashboardScreen(
    entity: UserPreferencesEntity?,
    marketItems: List<MarketItemEntity>,
    trips: List<TransportTripEntity>,
    jobs: List<JobListingEntity>,
    consultations: List<ConsultationEntity>,
    farmingLogs: List<FarmingLogEntity>,
    onCloseAdmin: () -> Unit,
    onTriggerAiLearning: () -> Unit,
    onTriggerCloudSync: () -> Unit,
    onBroadcastAlert: (String, String) -> Unit
) {
    // Stays null until a fetch succeeds, so no cards appear before then. A later failed refresh
    // keeps the earlier stats on screen, shown under the new error message.
    val stats = remember { mutableStateOf<AdminStatsDto?>(null) }
    // An empty string means there is no error. load clears it at the start of every fetch, so an
    // old message disappears while the retry runs.
    val error = remember { mutableStateOf("") }
    // Starts true so the loading text shows on the first frame, before the effect has run. The
    // same flag also disables the refresh button.
    val loading = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the effect runs once when the screen enters composition, not on each
    // recomposition. The fetch is launched in the remembered scope rather than in the effect's own
    // coroutine.
    LaunchedEffect(Unit) { load(scope, loading, error, stats) }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onCloseAdmin) {
                    Icon(Icons.Filled.Close, contentDescription = "إغلاق")
                }
                Text(
                    text = "لوحة المشرف",
                    modifier = Modifier.padding(start = 8.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "أرقام حقيقية من الخادم، بدون بيانات تجريبية.",
                    style = MaterialTheme.typography.bodySmall
                )
                if (loading.value) Text("جارٍ التحميل...")
                if (error.value.isNotBlank()) {
                    Text(error.value, color = MaterialTheme.colorScheme.error)
                }

                // Reading the state once into a local lets the null check smart-cast for every
                // card below.
                val it = stats.value
                if (it != null) {
                    StatCard(
                        "الحسابات",
                        listOf(
                            "الإجمالي" to it.usersTotal.toString(),
                            "البريد مؤكَّد" to it.usersVerified.toString(),
                            "جديدة خلال 7 أيام" to it.usersNew7d.toString()
                        )
                    )
                    // One row per map entry, in the map's iteration order. For example, an entry
                    // of FARMER to 12 becomes the farmer label with the value 12.
                    StatCard("حسب النوع", it.usersByRole.map { (k, v) -> roleLabel(k) to v.toString() })
                    // Two fixed rows come first, then one row per request kind. For example,
                    // aiToday 40 with aiGlobalDailyCap 500 shows as 40 out of 500.
                    StatCard(
                        "الذكاء الاصطناعي",
                        listOf(
                            "اليوم" to "${it.aiToday} من ${it.aiGlobalDailyCap}",
                            "آخر 30 يوماً (رموز)" to it.ai30dTokens.toString()
                        ) + it.ai30dByKind.map { (k, v) -> "آخر 30 يوماً: ${kindLabel(k)}" to v.toString() }
                    )
                    // An empty plan map still shows a single row with zero, so the card never
                    // appears empty.
                    StatCard(
                        "الاشتراكات الفعّالة",
                        if (it.subscriptionsByPlan.isEmpty()) {
                            listOf("لا يوجد" to "0")
                        } else {
                            it.subscriptionsByPlan.map { (k, v) -> planLabel(k) to v.toString() }
                        }
                    )
                    StatCard(
                        "رسائل البريد",
                        listOf("آخر 24 ساعة" to "${it.emails24h} من ${it.emailsDailyCap}")
                    )
                }

                // Disabled while loading so a second press cannot start an overlapping request
                // that writes to the same states.
                Button(
                    onClick = { load(scope, loading, error, stats) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading.value
                ) { Text("تحديث") }

                AdminActions(onTriggerAiLearning, onTriggerCloudSync, onBroadcastAlert)

                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Not a composable, so both the effect and the click handler can call it. It returns at once, and
 * all the work happens inside the launched coroutine.
 */
private fun load(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    stats: MutableState<AdminStatsDto?>
) {
    scope.launch {
        loading.value = true
        error.value = ""
        try {
            val res = HostartsApiClient.api.getAdminStats()
            // Needs both a success status and a non-null body. A success with an empty body goes
            // to the else branch, so 204, for example, gives the generic message with code 204.
            if (res.isSuccessful && res.body() != null) {
                stats.value = res.body()
            } else {
                // Only 401 and 403 get their own messages. Every other status gets the generic
                // message with its numeric code.
                error.value = when (res.code()) {
                    401 -> "انتهت الجلسة. سجّل الدخول من جديد."
                    403 -> "هذا الحساب ليس مشرفاً، أو بريده غير مؤكد."
                    else -> "تعذر جلب الإحصائيات (رمز ${res.code()})."
                }
            }
        } catch (e: Exception) {
            // Any exception thrown by the call or while reading the response lands here, and the
            // stats keep their previous value.
            error.value = "تعذر الاتصال بالخادم."
        }
        // Runs after success, an HTTP error or a caught exception alike, which re-enables the
        // refresh button.
        loading.value = false
    }
}

/** The admin's platform actions: the AI learning cycle, the cloud sync and an alert broadcast to the app. */
@Composable
private fun AdminActions(onTriggerAiLearning: () -> Unit, onTriggerCloudSync: () -> Unit, onBroadcastAlert: (String, String) -> Unit) {
    val title = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onTriggerAiLearning, modifier = Modifier.fillMaxWidth()) { Text("تشغيل دورة تعلّم الذكاء الاصطناعي") }
            Button(onClick = onTriggerCloudSync, modifier = Modifier.fillMaxWidth()) { Text("مزامنة سحابية") }
            OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text("عنوان التنبيه") })
            OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth(), label = { Text("نص التنبيه") })
            Button(
                onClick = { onBroadcastAlert(title.value.trim(), message.value.trim()); title.value = ""; message.value = "" },
                modifier = Modifier.fillMaxWidth(),
                enabled = title.value.isNotBlank() && message.value.isNotBlank()
            ) { Text("بث التنبيه") }
        }
    }
}

@Composable
private fun StatCard(title: String, items: List<Pair<String, String>>) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            items.forEach { (label, value) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The label and the value each get weight 1. The label fills its share, while
                    // the value, with fill set to false, takes only the width it needs within its
                    // share.
                    Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    Text(value, modifier = Modifier.weight(1f, fill = false), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Codes are matched exactly, so a role code not listed here shows as its raw text rather than
 * being hidden.
 */
private fun roleLabel(code: String): String = when (code) {
    "WORKER" -> "عامل فلاحي"
    "MARKETPLACE_SELLER" -> "بائع"
    "MARKETPLACE_BUYER" -> "مشتري"
    "TRANSPORTER" -> "ناقل"
    "FARMER" -> "فلاح / مربي"
    "VET_ENGINEER" -> "مهندس / بيطري"
    else -> code
}

/**
 * The match is case-sensitive, so Easy in place of easy would show the raw code.
 */
private fun kindLabel(code: String): String = when (code) {
    "easy" -> "أسئلة سهلة"
    "difficult" -> "أسئلة معمّقة"
    "image" -> "تحليل صور"
    else -> code
}

/**
 * Plans not listed here fall through and display their code as sent by the server.
 */
private fun planLabel(code: String): String = when (code) {
    "PLAN_A" -> "باقة A (200 دج)"
    "PLAN_B" -> "باقة B (499 دج)"
    "PLAN_C" -> "باقة C (999 دج)"
    else -> code
}
