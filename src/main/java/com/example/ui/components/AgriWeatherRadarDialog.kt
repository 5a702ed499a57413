/*
 * The 7-day forecast of a place (OpenWeatherClient.fetchDailyForecast), one ForecastItemRow a
 * day, with frost and sirocco flagged by the same thresholds as the current weather and an
 * irrigation hint per day.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.network.DailyForecast
import com.example.network.OpenWeatherClient
import java.text.SimpleDateFormat
import java.util.Locale

/** A forecast day as the radar shows it. */
fun DailyForecast.toAgriDay(): AgriDayForecast {
    // Parses dateIso as yyyy-MM-dd. A string that fails to parse gives null rather than throwing,
    // and the day name and date below then fall back to the raw dateIso.
    val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateIso) }.getOrNull()
    // Codes map in groups: 0; 1 to 3; 45 and 48; 51 to 67 with 80 to 82; 71 to 77 with 85 and 86;
    // 95 to 99. Any other code, for example 4 or 90, gets the else text.
    val condition = when (weatherCode) {
        0 -> "صافٍ ومشمس ☀️"
        1, 2, 3 -> "قليل الغيوم إلى غائم جزئياً ⛅"
        45, 48 -> "ضباب صباحي 🌫️"
        in 51..67, in 80..82 -> "أمطار خير وبركة 🌧️"
        in 71..77, 85, 86 -> "ثلوج على المرتفعات ❄️"
        in 95..99 -> "عواصف رعدية ⚡"
        else -> "جو معتدل فلاحي 🌤️"
    }
    // Rain is tested before heat, so a day with 6 mm of rain and a 40° maximum still gets the
    // stop-irrigation text. 5 mm is the lowest rain that counts.
    val advice = when {
        rainMm >= 5.0 -> "أمطار كافية: أوقف السقي اليوم"
        maxTemp >= 35 -> "سقي مكثف في الصباح الباكر"
        else -> "سقي معتدل حسب حاجة المحصول"
    }
    // Both flags are independent of the advice: minTemp 3 or lower sets frostRisk, and maxTemp 38
    // or higher sets siroccoRisk. So a 36° day gets the intensive-irrigation hint without the
    // sirocco flag.
    return AgriDayForecast(
        dayName = date?.let { SimpleDateFormat("EEEE", Locale("ar")).format(it) } ?: dateIso,
        dateStr = date?.let { SimpleDateFormat("dd/MM", Locale.US).format(it) } ?: dateIso,
        maxTemp = maxTemp,
        minTemp = minTemp,
        condition = condition,
        frostRisk = minTemp <= 3,
        siroccoRisk = maxTemp >= 38,
        irrigationAdvice = advice,
    )
}

@Composable
fun ForecastItemRow(forecast: AgriDayForecast) {
    // The texts take the weight-1 column, and the max/min temperature stays at the right edge.
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${forecast.dayName} ${forecast.dateStr}", fontWeight = FontWeight.Bold)
            Text(forecast.condition, fontSize = 12.sp)
            Text(forecast.irrigationAdvice, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Each warning line appears only when its flag is set, and a day can show both.
            if (forecast.frostRisk) Text("تحذير من الصقيع (الجليحة)", fontSize = 11.sp, color = Color(0xFF1565C0), fontWeight = FontWeight.Bold)
            if (forecast.siroccoRisk) Text("تحذير من رياح الشهيلي الحارة", fontSize = 11.sp, color = Color(0xFFC62828), fontWeight = FontWeight.Bold)
        }
        Text("${forecast.maxTemp}° / ${forecast.minTemp}°", fontWeight = FontWeight.Bold)
    }
}

@Composable
fun AgriWeatherRadarDialog(title: String, lat: Double, lon: Double, onDismiss: () -> Unit) {
    // null means either no result yet or a failed fetch; loading tells the two apart.
    var days by remember { mutableStateOf<List<Any?>?>(null) }
    var loading by remember { mutableStateOf(true) }
    // Keyed on lat and lon, so the fetch runs once per place and again if the coordinates change.
    LaunchedEffect(lat, lon) {
        // A null from fetchDailyForecast leaves days null, which the text block shows as the
        // connection error.
        days = OpenWeatherClient.fetchDailyForecast(lat, lon)?.map { it.toAgriDay() }
        loading = false
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = {
            val list = days
            when {
                loading -> Text("جارٍ التحميل...")
                // Reached only after the fetch has finished, because loading is checked first.
                list == null -> Text("تعذر جلب الطقس الحي. تحقق من الاتصال بالإنترنت ثم أعد المحاولة.")
                else -> LazyColumn(Modifier.heightIn(max = 420.dp)) {
                    // One item per entry of list, with the height capped at 420 dp so a long
                    // forecast scrolls inside the dialog.
                    items(
                        count = list.size,
                        contentType = AgriWeatherRadarDialogContentTypeLookup(AgriWeatherRadarDialogNullKey, list),
                    ) { index -> AgriWeatherRadarDialogItemContent(list)(this, index) }
                }
            }
        },
        confirmButton = { TextButton(onDismiss) { Text(if (loading) "…" else "حسناً") } },
    )
}
