/*
 * Renders a self-contained Compose card that collects a crop, a harvest quantity, a unit, an
 * irrigation method and, for olives, an oil extraction percentage, then asks
 * SmartCropZakat.calculate for a result and displays it. All inputs live in remember-backed state
 * inside CropZakatSmartCard. The button handler turns the text inputs into kilograms and a clamped
 * percentage, calls calculate, and stores the returned ZakatOutcome. SmartZakatResultView only
 * reads that outcome, choosing the headline, figures and notes from its reached, dueKind,
 * irrigation and product kind fields. Picking another product discards the stored outcome, while
 * other edits leave it on screen until the button is pressed again.
 */
package com.example.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mosque
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr
import com.example.model.trf

import kotlin.collections.first
import kotlin.ranges.coerceIn

/**
 * Uses String.format with the default locale, so the decimal separator follows the device
 * settings; for example, 2.5 may appear as "2,5".
 */
private fun formatOneDecimal(x: Double): String = String.format("%.1f", x)

/**
 * Formats with two decimals under the same locale rule and is used for quintal figures; for
 * example, 250 kg / 100 gives "2.50".
 */
private fun formatTwoDecimals(x: Double): String = String.format("%.2f", x)

/** بطاقة الزكاة الذكية للزروع والثمار — تستخدم [SmartCropZakat]. */
@Composable
fun CropZakatSmartCard() {
    // Starts on the first entry of SmartCropZakat.products, and first() throws if that list is
    // empty.
    var selectedProduct by remember { mutableStateOf(SmartCropZakat.products.first()) }
    var expanded by remember { mutableStateOf(false) }

    var harvestInput by remember { mutableStateOf("") }
    // Affects only how the typed number is read when the button is pressed: when true, the value
    // is multiplied by 100 before it counts as kilograms.
    var useQintar by remember { mutableStateOf(false) }
    /** 0 = سماء/سيول بلا تكلفة (العشر), 1 = آبار/مضخات بتكلفة (نصف العشر), 2 = مشترك (ثلاثة أرباع). */
    var irrigationIndex by remember { mutableStateOf(0) }
    // Kept as raw text so the field can be edited freely; it is parsed only in the button handler,
    // where unreadable text falls back to 18 and any value is clamped into 5..40.
    var oilPercentInput by remember { mutableStateOf("18") }
    // Set and cleared together with calculatedOutcome by the button, so the error line and a
    // result are never shown at the same time.
    var showAmountError by remember { mutableStateOf(false) }
    // Null means nothing is shown; only the button fills it, and it goes back to null when a
    // product is picked or when the amount is not positive.
    var calculatedOutcome by remember { mutableStateOf<SmartCropZakat.ZakatOutcome?>(null) }

    val accentColor = Color(0xFF1B5E20) // لون أخضر مميز للزراعة

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Mosque, contentDescription = null, tint = Color(0xFF2E7D32))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    "🕌 حاسبة الزكاة الذكية للزروع والثمار",
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF2E7D32),
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Text(
                text = "اختر نوع المحصول، وأدخل الكمية الإجمالية عند الحصاد أو الجني، وسنحدد لك الحكم والمقدار.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text("نوع المحصول:", style = MaterialTheme.typography.labelMedium)
            // Works as a hand-made dropdown: the button toggles expanded, and the list below is
            // drawn inline in the column rather than in a popup.
            OutlinedButton(
                onClick = { expanded = !expanded },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(selectedProduct.name, fontWeight = FontWeight.Bold)
            }
            if (expanded) {
                // Each section is split into a title and its products; the heading is drawn even
                // if that section's list is empty.
                SmartCropZakat.sections.forEach { (sectionTitle, items) ->
                    Text(
                        text = sectionTitle,
                        color = accentColor,
                        fontWeight = FontWeight.Bold,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                    items.forEach { product ->
                        Text(
                            text = product.name,
                            fontSize = 14.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Picking a product also closes the list and drops the
                                    // previous outcome, because that result belongs to another
                                    // product whose kind decides what the result view shows.
                                    selectedProduct = product
                                    expanded = false
                                    calculatedOutcome = null
                                }
                                .padding(horizontal = 8.dp, vertical = 8.dp)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            // Stores the text exactly as typed; nothing is checked until the button is pressed, so
            // any string is accepted here.
            OutlinedTextField(
                value = harvestInput,
                onValueChange = { harvestInput = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("الكمية الإجمالية عند الحصاد (كغ)", fontSize = 12.sp) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = !useQintar, onClick = { useQintar = false })
                Text("كغ", fontSize = 13.sp)
                Spacer(modifier = Modifier.width(16.dp))
                RadioButton(selected = useQintar, onClick = { useQintar = true })
                Text("قنطار (100 كغ)", fontSize = 13.sp)
            }

            // The oil field appears only for OLIVE, but its text is still parsed and the resulting
            // oilPct is passed to calculate for every product.
            if (selectedProduct.kind == ZakatKind.OLIVE) {
                // الزيتون معصرة (زيت/لتر، الكمية الإجمالية): يُزكّى المستخرج.
                OutlinedTextField(
                    value = oilPercentInput,
                    onValueChange = { oilPercentInput = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("نسبة استخراج الزيت التقديرية (%)", fontSize = 12.sp) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
            }

            // For NOT_DUE and DISPUTED products the irrigation choices are hidden, yet
            // irrigationIndex keeps its last value and is still sent to calculate.
            if (selectedProduct.kind != ZakatKind.NOT_DUE && selectedProduct.kind != ZakatKind.DISPUTED) {
                Spacer(modifier = Modifier.height(8.dp))
                Text("طريقة السقي:", style = MaterialTheme.typography.labelMedium)
                val options = listOf(
                    "مطر أو سيول أو عيون بلا تكلفة — العُشر 10%",
                    "آبار ومضخات وسقي بتكلفة — نصف العُشر 5%",
                    "سقي مشترك بالتساوي — 7.5%"
                )
                // The row index is the value stored in irrigationIndex, so the option order must
                // match the 0, 1 and other mapping used for the reason text in the result view.
                options.forEachIndexed { index, label ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { irrigationIndex = index }
                            .padding(vertical = 2.dp)
                    ) {
                        RadioButton(selected = irrigationIndex == index, onClick = { irrigationIndex = index })
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(label, fontSize = 13.sp)
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            // Parsing accepts a comma as the decimal mark by swapping it for a dot, and unreadable
            // text becomes 0.0, which triggers the error. For example, "2,5" with quintal selected
            // gives 2.5 × 100 = 250 kg; an oil entry of "50" is clamped to 40.0, and an empty one
            // becomes 18.0.
            Button(
                onClick = {
                    val parsedHarvest = harvestInput.replace(',', '.').toDoubleOrNull() ?: 0.0
                    val kg = if (useQintar) parsedHarvest * 100.0 else parsedHarvest
                    val oilPct = (oilPercentInput.replace(',', '.').toDoubleOrNull() ?: 18.0).coerceIn(5.0, 40.0)

                    if (kg <= 0.0) {
                        // Zero, negative or unparsable amounts stop here, so calculate only ever
                        // receives a kilogram value greater than zero.
                        showAmountError = true
                        calculatedOutcome = null
                    } else {
                        showAmountError = false
                        // Passes the selected product, the kilogram amount, the raw irrigation
                        // index and the clamped oil percentage, in that order.
                        calculatedOutcome = SmartCropZakat.calculate(
                            selectedProduct,
                            kg,
                            irrigationIndex,
                            oilPct
                        )
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("calc_smart_zakat_btn"),
                content = { Text("احسب زكاة المحصول") }
            )

            if (showAmountError) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "أدخل كمية صحيحة أكبر من الصفر",
                    color = Color(0xFFC62828),
                    fontSize = 13.sp
                )
            }

            // Shown only after a successful press, and it reflects the stored outcome rather than
            // the live inputs, which may have changed since.
            calculatedOutcome?.let { outcome ->
                Spacer(modifier = Modifier.height(14.dp))
                SmartZakatResultView(outcome)
            }
        }
    }
}

/** يعرض نتيجة الزكاة الذكية (من [SmartCropZakat]). */
@Composable
private fun SmartZakatResultView(outcome: SmartCropZakat.ZakatOutcome) {
    // A reached outcome gets a light green background; every other case uses the theme's surface
    // variant.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = if (outcome.reached) Color(0xFFE8F5E9) else MaterialTheme.colorScheme.surfaceVariant
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            // reached is tested first, so the NOT_DUE and DISPUTED headlines apply only when the
            // outcome is not reached; the last branch covers a due crop below the threshold.
            val headline = when {
                outcome.reached -> "✅ تجب الزكاة في هذا المحصول"
                outcome.product.kind == ZakatKind.NOT_DUE -> "ℹ️ لا زكاة في عين هذا المحصول"
                outcome.product.kind == ZakatKind.DISPUTED -> "⚠️ فيه خلاف بين العلماء"
                else -> "ℹ️ لم يبلغ النصاب فلا زكاة فيه"
            }
            Text(
                text = headline,
                fontWeight = FontWeight.Bold,
                color = if (outcome.reached) Color(0xFF1B5E20) else MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(6.dp))

            Text(trf("• المحصول: {0}", outcome.product.name.tr()))
            // The quintal figure is derived from harvestKg here; for example, 250 kg shows as
            // 250.0 kg and 2.50 quintals, with the separator following the device locale.
            Text(
                trf(
                    "• إجمالي الحصاد: {0} كغ ({1} قنطار)",
                    formatOneDecimal(outcome.harvestKg),
                    formatTwoDecimals(outcome.harvestKg / 100.0)
                )
            )
            // dueKind gates the whole threshold block; when it is false, only the headline,
            // product, harvest line and the notes below are shown.
            if (outcome.dueKind) {
                // The 653 kg threshold is fixed display text; the comparison itself is made in
                // calculate, not in this view.
                Text("• النصاب: 653 كغ (5 أوسق)")
                if (outcome.reached) {
                    Text(trf("• النسبة الواجبة: {0}%", formatOneDecimal(outcome.ratePercent)))
                    // For olives, the expected oil and the due amount come from the outcome's oil
                    // fields. The litre value beside zakatKg is computed here by dividing by 0.916
                    // rather than taken from the outcome.
                    if (outcome.product.kind == ZakatKind.OLIVE) {
                        // الزكاة مزيت: العُشر أو نصف العُشر يُؤخذ من الزيت لا من الزيتون.
                        Text(
                            trf(
                                "• الزيت المتوقع: {0} كغ ({1} لتر)",
                                formatOneDecimal(outcome.oilKg),
                                formatOneDecimal(outcome.oilLitres)
                            )
                        )
                        Text(
                            trf(
                                "• الزكاة الواجبة من الزيت: {0} كغ ({1} لتر)",
                                formatOneDecimal(outcome.zakatKg),
                                formatOneDecimal(outcome.zakatKg / 0.916)
                            ),
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 15.sp,
                            color = Color(0xFF1B5E20)
                        )
                    } else {
                        // Other crops show the due amount in kilograms and in quintals of 100 kg
                        // each; for example, zakatKg 25.0 shows as 0.25 quintals.
                        Text(
                            trf(
                                "• الزكاة الواجبة: {0} كغ ({1} قنطار)",
                                formatOneDecimal(outcome.zakatKg),
                                formatTwoDecimals(outcome.zakatKg / 100.0)
                            ),
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 15.sp,
                            color = Color(0xFF1B5E20)
                        )
                    }
                    // The reason is picked from outcome.irrigation, not the card's current radio
                    // selection, so it matches the inputs that produced this result; any value
                    // other than 0 or 1 falls to the shared-irrigation wording.
                    val reason = when (outcome.irrigation) {
                        0 -> "السبب: سُقي بماء السماء أو السيول بلا تكلفة، فالواجب العُشر (10%)."
                        1 -> "السبب: سُقي بآبار ومضخات بتكلفة، فالواجب نصف العُشر (5%)."
                        else -> "السبب: سُقي بالطريقتين بالتساوي، فالواجب ثلاثة أرباع العُشر (7.5%)."
                    }
                    Text(reason, style = MaterialTheme.typography.bodySmall)
                } else {
                    // missingKg comes ready-made from the outcome; the view does no subtraction of
                    // its own.
                    Text(trf("• ينقصك {0} كغ لبلوغ النصاب", formatOneDecimal(outcome.missingKg)))
                }
                // The genus line appears whenever the product's genus is a non-empty string,
                // whether or not the threshold was reached.
                if (outcome.product.genus.isNotEmpty()) {
                    Text(
                        trf(
                            "• الجنس الزكوي: {0} (تُضمّ كمياته بعضها إلى بعض لبلوغ النصاب)",
                            outcome.product.genus.tr()
                        ),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // Branch order matters here. The NOT_DUE and DISPUTED notes win regardless of reached,
            // and the olive note needs both OLIVE and reached, so an olive crop that is not
            // reached falls to the final below-threshold note.
            Text(
                text = when {
                    outcome.product.kind == ZakatKind.NOT_DUE ->
                        "المالكية (المذهب المعمول به في الجزائر) لا يوجبون الزكاة في عين الخضر والفواكه الطرية. لكن إن بعتَ المحصول وبقي ثمنه عندك سنة كاملة وبلغ نصاب الذهب (85 غراماً) ففيه زكاة المال 2.5%."
                    outcome.product.kind == ZakatKind.DISPUTED ->
                        "اختلف الفقهاء في هذا المحصول؛ فالمالكية لا يوجبون الزكاة في عينه، وغيرهم يوجبونها بشروط. فاسأل مفتي بلدك أو لجنة الزكاة قبل الإخراج."
                    outcome.product.kind == ZakatKind.OLIVE && outcome.reached ->
                        "في الزيتون يُعتبر النصاب بوزن الزيتون، وتُخرج الزكاة من الزيت. ونسبة استخراج الزيت تقديرية فعدّلها حسب معصرتك. وإن بعتَ الزيتون دون عصره فاسأل مفتياً عن إخراجها من ثمنه."
                    outcome.reached ->
                        "يُعتبر النصاب في الكمية الجافة المصفّاة، وتُخرج الزكاة من عين المحصول عند الحصاد."
                    else ->
                        "المحصول دون النصاب. وتُضمّ الأصناف من الجنس الواحد، فإن عندك كميات أخرى منه فاجمعها وأعد الحساب."
                },
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Shown under every result as a standing note that the figure is guidance to be
            // checked locally before paying.
            Text(
                text = "الحساب إرشادي وفق المذهب المالكي المعمول به في الجزائر، ويُراجَع مع مفتٍ أو لجنة الزكاة المحلية قبل الإخراج.",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
