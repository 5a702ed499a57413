/*
 * The AGRI_DOMAINS tab: pick a domain (crops, livestock, beekeeping, aquaculture), a group and a
 * variety, or name a product of your own on the chosen variety's figures; enter the area, heads,
 * hives or basin volume, and SmartSectorCalculators gives the estimate for it.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.calculator.SmartSectorCalculators
import com.example.model.TranslationStrings
import com.example.model.VarietiesData
import com.example.model.VarietyItem
import com.example.model.tr
import com.example.ui.FellahViewModel
import com.example.ui.screens.ComposableSingletonsVarietySelectionAndCalculatorView as Parts

/**
 * These accessors only read or write the MutableState handed to them and hold nothing of their
 * own. Each value lives as long as the remember(domain) call that created it, so changing the
 * domain resets it.
 */
internal fun customProductNameOf(state: MutableState<String>): String = state.value
internal fun setCustomProductName(state: MutableState<String>, name: String) { state.value = name }
/**
 * Reads and writes the base variety whose figures the estimate uses. A custom product name
 * replaces only its nameAr, further down.
 */
internal fun selectedBaseVarietyOf(state: MutableState<VarietyItem>): VarietyItem = state.value
internal fun setSelectedBaseVariety(state: MutableState<VarietyItem>, variety: VarietyItem) { state.value = variety }
/**
 * The selected group is matched against VarietyItem.categoryGroup to decide which variety cards
 * are listed.
 */
internal fun selectedGroupOf(state: MutableState<String>): String = state.value
internal fun setSelectedGroup(state: MutableState<String>, group: String) { state.value = group }

/**
 * Draws one variety as a card. The card keeps no selection of its own: isSelected and onClick come
 * from the caller, and the card only changes its look.
 */
@Composable
fun VarietyCardItem(variety: VarietyItem, isSelected: Boolean, onClick: () -> Unit) {
    // A selected card gets a 2dp primary border and a primaryContainer background. An unselected
    // one passes a null border, which leaves the Card's default.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
        ),
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row {
                // weight(1f) gives the name all the width the badge leaves over, so the badge sits
                // at the far end of the row.
                Text("${variety.iconEmoji} ${variety.nameAr}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                Text(variety.badge, fontSize = 11.sp, color = MaterialTheme.colorScheme.primary)
            }
            Text(variety.nameFr, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(variety.descriptionAr, fontSize = 12.sp)
            // The three fields are joined into one line. An empty field still leaves its emoji and
            // bullet in place.
            Text("📍 ${variety.keyRegionsAr} • 📦 ${variety.standardYieldAr} • 🗓️ ${variety.seasonOrCycleAr}", fontSize = 11.sp)
        }
    }
}

/**
 * Builds the whole tab from the selected domain index in the view model. All four remembered
 * states are keyed on that domain, so switching domains starts again from the first group and
 * first variety, with an empty product name and amount.
 */
@Composable
fun VarietySelectionAndCalculatorView(vm: FellahViewModel, strings: TranslationStrings) {
    val domain by vm.selectedDomainIndex.collectAsState()
    // Recomputed on every recomposition, so the group list and the filtered cards always follow
    // the current domain.
    val varieties = VarietiesData.forDomain(domain)
    val groups = varieties.map { it.categoryGroup }.distinct()
    // first() needs at least one variety for the domain, or it throws. distinct keeps first-seen
    // order, so the first variety always belongs to groups.first(), and the initial group and
    // initial base variety agree.
    val selectedGroup = remember(domain) { mutableStateOf(groups.first()) }
    val selectedBaseVariety = remember(domain) { mutableStateOf(varieties.first()) }
    val customProductName = remember(domain) { mutableStateOf("") }
    val amount = remember(domain) { mutableStateOf("") }
    // Only the varieties of the selected group are listed. Choosing another group recomposes this
    // filter.
    val shown = varieties.filter { it.categoryGroup == selectedGroupOf(selectedGroup) }

    Column(Modifier.fillMaxSize()) {
        LazyRow(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The chip index is passed to selectDomain as is. This order (0 crops, 1 livestock, 2
            // bees, 3 aquaculture) must match the when branches on domain further down.
            val names = listOf(strings.branchCrops, strings.branchLivestock, strings.branchBees, strings.branchAquaculture)
            items(names.size) { i -> FilterChip(domain == i, { vm.selectDomain(i) }, label = { Text(names[i]) }) }
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item(content = Parts.headerItem)
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    val chips = GroupChipItem(groups, selectedGroup)
                    // Each group string serves as its own key, and keys stay unique because groups
                    // was made distinct.
                    items(groups.size, GroupKeyAtIndex({ it!! }, groups), GroupContentTypeAtIndex(GroupNullKey, groups)) { chips.invoke(this, it) }
                }
            }
            item(content = Parts.adSlot1)
            val cards = VarietyItemContent(shown, customProductName, selectedBaseVariety)
            // Cards are keyed by VarietyItem.id, so ids must be unique within the shown list,
            // since lazy lists reject a key used twice.
            items(shown.size, VarietyKeyAtIndex({ (it as VarietyItem).id }, shown), VarietyContentTypeAtIndex(VarietyNullKey, shown)) { cards.invoke(this, it) }
            item(content = Parts.adSlot2)
            item {
                // A free-text product name. The clear icon appears only while the field is
                // non-empty, and tapping it sets the name back to an empty string.
                OutlinedTextField(
                    customProductNameOf(customProductName), { setCustomProductName(customProductName, it) }, Modifier.fillMaxWidth(),
                    placeholder = Parts.productSearchPlaceholder, leadingIcon = Parts.editIcon, singleLine = true,
                    trailingIcon = if (customProductNameOf(customProductName).isEmpty()) null else {
                        { IconButton({ setCustomProductName(customProductName, "") }, content = Parts.clearIcon) }
                    },
                )
            }
            item {
                // Picks the field label from the same domain mapping, with crops, the else branch,
                // asking for an area.
                val label = when (domain) {
                    1 -> Parts.herdSizeLabel
                    2 -> Parts.hiveCountLabel
                    3 -> Parts.pondVolumeLabel
                    else -> Parts.areaLabel
                }
                // The amount is stored as raw text. The Decimal keyboard is only a hint, so any
                // text can arrive, and the parsing below deals with it.
                OutlinedTextField(
                    amount.value, { amount.value = it }, Modifier.fillMaxWidth(), label = label, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
            }
            item(content = Parts.adSlot3)
            item {
                // A comma becomes a dot, so "2,5" parses as 2.5. "1,234.5" becomes "1.234.5",
                // which fails, and anything unparseable gives null, so no estimate is shown.
                val size = amount.value.replace(',', '.').toDoubleOrNull()
                val base = selectedBaseVarietyOf(selectedBaseVariety)
                // A non-blank, trimmed custom name replaces only nameAr on a copy of the base
                // variety, and every figure comes from the base. For example, "  my wheat " on a
                // chosen base keeps the base's figures under the label "my wheat".
                val variety = customProductNameOf(customProductName).trim().let { if (it.isEmpty()) base else base.copy(nameAr = it) }
                // The estimate appears only for a positive number. Blank text, zero and negative
                // values show nothing, and so does NaN, since NaN > 0 is false.
                if (size != null && size > 0) SectorEstimate(domain, variety, size)
            }
            item(content = Parts.adSlot4)
            item(content = Parts.adSlot5)
            item(content = Parts.adSlot6)
        }
    }
}

/** The calculator of the domain applied to the variety and the size entered. */
@Composable
private fun SectorEstimate(domain: Int, variety: VarietyItem, size: Double) {
    // dzd formats with grouping and no decimals, and num with one decimal. Both use
    // String.format's default locale, so 1234567.8 shows as "1,234,568" and "1,234,567.8" under an
    // English locale.
    fun dzd(x: Double) = "%,.0f".format(x)
    fun num(x: Double) = "%,.1f".format(x)
    // Each branch turns the calculator's result into label/value pairs. A pair with an empty
    // value, such as the title line or the advice line, is drawn as a label alone across the full
    // row.
    val lines: List<Pair<String, String>> = when (domain) {
        // size.toInt() drops the fraction, so an entry of 12.9 heads is computed as 12.
        1 -> SmartSectorCalculators.calculateLivestock(variety, size.toInt(), "").let {
            listOf(
                "${it.breedName} × ${it.herdCount}" to "",
                "العلف اليومي (مادة جافة / شعير / تبن) كغ" to "${num(it.dailyFeedDryMatterKg)} / ${num(it.dailyGrainBarleyKg)} / ${num(it.dailyForageHayKg)}",
                "الماء اليومي (لتر)" to num(it.dailyWaterLiters),
                "مدة الدورة (يوم)" to "${it.cycleLengthDays}",
                "الاستثمار الكلي (دج)" to dzd(it.totalInvestmentDzd),
                "المداخيل المتوقعة (دج)" to dzd(it.expectedGrossRevenueDzd),
                "الربح الصافي (دج)" to dzd(it.expectedNetProfitDzd),
                "الربح لكل رأس (دج)" to dzd(it.profitPerHeadDzd),
                it.veterinarianAdvice to "",
            )
        }
        // The hive count is truncated the same way, so 3.7 gives 3 hives.
        2 -> SmartSectorCalculators.calculateBeekeeping(variety, size.toInt()).let {
            listOf(
                "${it.beeOrHoneyName} × ${it.hivesCount}" to "",
                "إطارات الربيع" to "${it.springFramesTotal}",
                "العسل المتوقع (كغ)" to num(it.expectedHoneyHarvestKg),
                "محلول السكر الشتوي (لتر)" to num(it.winterSugarSyrupLiters),
                "جرعات علاج الفاروا" to "${it.varroaTreatmentDoses}",
                "تكاليف التشغيل (دج)" to dzd(it.operationalCostDzd),
                "المداخيل (دج)" to dzd(it.totalRevenueDzd),
                "الربح الصافي (دج)" to dzd(it.netProfitDzd),
                "الربح لكل خلية (دج)" to dzd(it.profitPerHiveDzd),
                it.seasonalApiaryAdvice to "",
            )
        }
        // Aquaculture keeps the full Double, passed on as the basin size.
        3 -> SmartSectorCalculators.calculateAquaculture(variety, size).let {
            listOf(
                "${it.speciesName} • ${num(it.basinVolumeM3)} م³" to "",
                "عدد الإصبعيات" to "${it.totalFingerlingsCount}",
                "العلف الكلي للدورة (كغ)" to num(it.totalFeedCycleKg),
                "مدة الدورة (يوم)" to "${it.cycleDurationDays}",
                "الحصاد المتوقع (كغ)" to num(it.expectedHarvestKg),
                "تكلفة الإنتاج (دج)" to dzd(it.totalProductionCostDzd),
                "المبيعات (دج)" to dzd(it.grossSalesRevenueDzd),
                "الربح الصافي (دج)" to dzd(it.netProfitDzd),
                it.aquacultureIntegrationAdvice to "",
            )
        }
        else -> SmartSectorCalculators.calculateCrop(variety, size, 1.0).let {
            // The crop card ends with two label-only lines, the agronomic recipe and the harvest
            // timeline.
            listOf(
                "${it.varietyName} • ${num(it.areaHectares)} هكتار" to "",
                "البذور / الشتلات (${it.seedUnitName})" to num(it.seedOrPlantCount),
                "الماء اليومي (لتر)" to num(it.totalWaterLitersDaily),
                "يوريا / فوسفات / بوتاس (كغ)" to "${num(it.fertilizerUreaKg)} / ${num(it.fertilizerTspP2o5Kg)} / ${num(it.fertilizerPotassiumKg)}",
                "المردود المتوقع (${it.expectedYieldUnit})" to num(it.expectedYieldAmount),
                "الدخل الإجمالي (دج)" to dzd(it.estimatedGrossIncomeDzd),
                "التكلفة (دج)" to dzd(it.estimatedTotalCostDzd),
                "الربح الصافي (دج)" to dzd(it.estimatedNetProfitDzd),
                it.keyAgronomicRecipe to "",
                it.harvestTimelineAr to "",
            )
        }
    }
    // Puts the pairs built above into one secondaryContainer card under a bold heading.
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(tr("النتيجة التقديرية"), fontWeight = FontWeight.Bold)
            lines.forEach { (label, value) ->
                Row(Modifier.fillMaxWidth()) {
                    // weight(1f) lets the label take the free width, which pushes the bold value
                    // to the row's end.
                    Text(label, Modifier.weight(1f), fontSize = 13.sp)
                    // When the value is empty, nothing is drawn beside the label, so titles and
                    // advice lines keep the whole width.
                    if (value.isNotEmpty()) Text(value, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                }
            }
        }
    }
}
