/*
 * The partnership offers (opened from HOME): pairs of keys and Arabic labels for partnership
 * kinds, profiles and sectors, with helpers that turn keys into labels and clean phone text; the
 * filter bar (kind and sector chips, the search field and its refresh), the form of a new offer
 * and submit, which checks it and publishes it, the confirm, clear and retry buttons of the delete
 * and report dialogs, the offer cards and the card of the user's own offers. Every piece of state
 * lives in MutableState holders that PartnersScreen owns and these functions read and write.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.WilayaInfo
import com.example.model.tr
import com.example.network.HostartsApiClient
import com.example.network.PartnerCreateRequest
import com.example.network.PartnerItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val P_KINDS = listOf("seek" to "أبحث عن شريك لمشروعي", "offer" to "أعرض شراكة (أرض أو مشروع)")
private val P_FILTER_KINDS = listOf("" to "الكل", "seek" to "يبحثون عن شريك", "offer" to "يعرضون شراكة")
internal val P_PROFILES = listOf(
    "ENGINEER" to "مهندس زراعي", "INVESTOR" to "مستثمر", "LANDOWNER" to "صاحب أرض",
    "FARMER" to "فلاح", "BREEDER" to "مربّي", "VET" to "بيطري", "OTHER" to "آخر",
)
internal val P_SECTORS = listOf("CROPS" to "محاصيل", "LIVESTOCK" to "مواشي", "BEEKEEPING" to "نحل", "AQUACULTURE" to "مائيات", "OTHER" to "آخر")
internal val P_KIND_BADGE = mapOf("seek" to "يبحث عن شريك", "offer" to "يعرض شراكة")

/**
 * Returns the key itself when no pair matches, so labelOf(P_SECTORS, "X") gives "X".
 */
internal fun labelOf(list: List<Pair<String, String>>, key: String) = list.find { it.first == key }?.second ?: key

internal fun digitsOnly(s: String): String = buildString {
    // Keeps '+' as well as digits, so "+213 55-1" becomes "+213551".
    for (c in s) if (c.isDigit() || c == '+') append(c)
}

/** Converts a local number to WhatsApp international format by replacing a leading 0 with 213. */
internal fun waNumber(phone: String): String {
    // Drops '+' too, so "+213" input is left unchanged.
    val digits = phone.filter { it.isDigit() }
    return if (digits.startsWith("0")) "213" + digits.substring(1) else digits
}

// Dialog dismissal: drops the pending offer id.
private fun dismissOffer(offerId: MutableState<Long?>) {
    setOfferId(offerId, null)
}

// Dialog dismissal: drops the pending id of one of the user's own offers.
private fun dismissMine(mineId: MutableState<Long?>) {
    setMineId(mineId, null)
}

// Closes the offer dialog, then runs the confirmed action for that id in the background.
@Composable
private fun ConfirmOfferButton(
    scope: CoroutineScope,
    id: Long?,
    offerId: MutableState<Long?>,
    onConfirmed: suspend CoroutineScope.(Long?) -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The click lambda is rebuilt only when scope or id changes, so recompositions with the same
    // id reuse one handler.
    val onClick: () -> Unit = remember(scope, id) {
        {
            // The dialog id is cleared before launching, so the dialog closes at once, while the
            // action still gets the id captured when the lambda was built.
            setOfferId(offerId, null)
            scope.launch { onConfirmed(id) }
        }
    }
    TextButton(onClick = onClick, content = content)
}

@Composable
private fun ClearOfferButton(offerId: MutableState<Long?>) {
    // With no keys, this handler is created once and kept for as long as the button stays in the
    // composition.
    val onClick: () -> Unit = remember { { dismissOffer(offerId) } }
    TextButton(onClick = onClick) { Text("تغيير الاختيار") }
}

@Composable
private fun ReloadButton(scope: CoroutineScope, id: Long?, resetAndLoad: () -> Unit) {
    // The handler is the resetAndLoad that was passed when scope or id last changed.
    val onClick = remember(scope, id) { resetAndLoad }
    TextButton(onClick = onClick) { Text("إعادة المحاولة") }
}

// Validates the offer form and publishes it; on success the form is reset and both lists reload.
private fun submit(
    scope: CoroutineScope,
    fTitle: MutableState<String>, fDesc: MutableState<String>,
    selectedWilaya: WilayaInfo, fLand: MutableState<String>,
    fKind: MutableState<String>, fProfile: MutableState<String>, fSector: MutableState<String>,
    fContribution: MutableState<String>, fSeeking: MutableState<String>, fPhone: MutableState<String>,
    fAgree: MutableState<Boolean>, busy: MutableState<Boolean>,
    message: MutableState<String>, isError: MutableState<Boolean>,
    formOpen: MutableState<Boolean>, mine: MutableState<List<PartnerItemDto>>,
    loading: MutableState<Boolean>, kindFilter: MutableState<String>, sectorFilter: MutableState<String>,
    query: MutableState<String>, offers: MutableState<List<PartnerItemDto>>,
) {
    // Lengths are checked after trimming, so a title of "  abcd " counts as 4 characters and is
    // rejected.
    val title = readTitle(fTitle).trim()
    val desc = readDesc(fDesc).trim()
    if (title.length < 5) { say(message, isError, "عنوان العرض قصير (5 أحرف على الأقل).", true); return }
    if (desc.length < 20) { say(message, isError, "اشرح مشروعك في 20 حرفًا على الأقل.", true); return }
    // The checks run in order and stop at the first failure, so only one error message shows at a
    // time.
    if (!readAgree(fAgree)) { say(
        message,
        isError,
        "يجب الموافقة على الشروط قبل النشر.",
        true,
    ); return }
    // Busy is set before the coroutine starts and cleared at the end whether the request succeeds,
    // is rejected or throws.
    setBusy(busy, true)
    scope.launch {
        try {
            val body = PartnerCreateRequest(
                type = readKind(fKind), profile = readProfile(fProfile), sector = readSector(fSector),
                title = title, description = desc,
                wilayaCode = selectedWilaya.code, wilayaNameAr = selectedWilaya.nameAr,
                landAreaHa = readLand(fLand).trim().replace(',', '.').toDoubleOrNull(),
                contribution = readContribution(fContribution).trim(),
                seeking = readSeeking(fSeeking).trim(), ownerPhone = readPhone(fPhone).trim(),
            )
            val resp = HostartsApiClient.api.createPartner(body)
            if (resp.isSuccessful) {
                setFormOpen(formOpen, false)
                // Kind, profile, sector, phone and wilaya are not reset, so they carry over to the
                // next offer.
                setTitle(fTitle, ""); setDesc(fDesc, ""); setLand(fLand, "")
                setContribution(fContribution, ""); setSeeking(fSeeking, ""); setAgree(fAgree, false)
                say(
                    message,
                    isError,
                    "نُشر عرضك لمدة 60 يومًا.",
                    false,
                )
                loadMine(scope, mine)
                load(scope, loading, kindFilter, sectorFilter, query, offers, isError, message)
            } else {
                // On a non-success response, the error body text goes to detailOf along with a
                // fallback message.
                say(message, isError, detailOf(resp.errorBody()?.string(), "تحقق من الحقول."), true)
            }
        } catch (e: Exception) {
            say(message, isError, "تعذّر الحفظ، تحقق من الاتصال.", true)
        }
        setBusy(busy, false)
    }
}

// Filter bar shown as one item of the partners list:
// the kind and sector chips, the search field with its refresh button, and the loading label.
@Composable
fun LazyItemScope.PartnersFilterItem(
    kindState: MutableState<String>,
    sectorState: MutableState<String>,
    scope: kotlinx.coroutines.CoroutineScope,
    queryState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    pageState: MutableState<Int>,
    itemsState: MutableState<List<Partner>>,
    errorState: MutableState<String?>
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each chip row gets its own remembered horizontal scroll state, so a long row scrolls
        // sideways and keeps its offset across recompositions.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A chip shows as selected when kindState equals its code, and a click stores that
            // code. If kindState matches no code, no chip is highlighted.
            P_FILTER_KINDS.forEach { (code, label) ->
                FilterChip(
                    selected = kindState.value == code,
                    onClick = { kindState.value = code },
                    label = { Text(tr(label), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
                )
            }
        }

        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This leading chip stands for the empty sector code. It shows as selected only while
            // sectorState is exactly empty, and clicking it clears any chosen sector.
            FilterChip(
                selected = sectorState.value == "",
                onClick = { sectorState.value = "" },
                label = { Text(tr("كل القطاعات"), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
            )
            // Sector labels are shown as given, while kind labels pass through tr.
            P_SECTORS.forEach { (code, label) ->
                FilterChip(
                    selected = sectorState.value == code,
                    onClick = { sectorState.value = code },
                    label = { Text(label, fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
                )
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // weight(1f) lets the field take the width the button leaves, and each keystroke only
            // updates queryState.
            OutlinedTextField(
                value = queryState.value,
                onValueChange = { queryState.value = it },
                label = { Text(tr("بحث بالاسم"), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
            // Chip and query changes reach search only when this button is pressed.
            OutlinedButton(
                onClick = { search(scope, loadingState, kindState, sectorState, queryState, pageState, itemsState, errorState) }
            ) { Text(tr("تحديث"), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
        }

        // Reading loadingState.value here makes the label appear or vanish whenever that state
        // changes.
        if (loadingState.value) {
            Text(tr("\u062c\u0627\u0631\u064d \u0627\u0644\u062a\u062d\u0645\u064a\u0644..."), fontSize = 12.sp)
        }
    }
}

private fun setPartnerField(value: String, onChange: (String) -> Unit) = onChange(value)

@Composable
private fun FieldLabel(text: String) {
    Text(text = text.tr(), fontSize = 12.sp)
}

private fun clearSearch(setSearchText: (String) -> Unit) = setSearchText("")

private fun setSearchText(value: String, onChange: (String) -> Unit) = onChange(value)

@Composable
private fun FieldHint(text: String) {
    Text(text = text.tr(), fontSize = 12.sp)
}

// Caps the entered text at 40 characters.
private fun limitSearchText(setSearchText: (String) -> Unit, value: String) {
    // A 50-character value forwards only its first 40; shorter values pass through whole.
    setSearchText(value.take(40))
}

/**
 * Keys items by id, so two items sharing an id get the same key.
 */
private fun partnerKey(item: PartnerItemDto): Any = item.id

// Full-width rounded card placed as a single list item; its body is drawn by PartnersCardContent.
@Composable
private fun LazyItemScope.PartnersCard(
    firstState: MutableState<List<PartnerItemDto>>,
    secondState: MutableState<Long?>
) {
    Card(
        shape = RoundedCornerShape(14.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both states pass through in the same order; their roles are set by PartnersCardContent.
        PartnersCardContent(firstState, secondState)
    }
}

/** An offer as the filter bar names it. */
typealias Partner = PartnerItemDto

private fun readTitle(s: MutableState<String>) = s.value
private fun readDesc(s: MutableState<String>) = s.value
private fun readAgree(s: MutableState<Boolean>) = s.value
private fun readKind(s: MutableState<String>) = s.value
private fun readProfile(s: MutableState<String>) = s.value
private fun readSector(s: MutableState<String>) = s.value
private fun readLand(s: MutableState<String>) = s.value
private fun readContribution(s: MutableState<String>) = s.value
private fun readSeeking(s: MutableState<String>) = s.value
private fun readPhone(s: MutableState<String>) = s.value
private fun setBusy(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun setFormOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun setAgree(s: MutableState<Boolean>, v: Boolean) { s.value = v }

/** The filter bar's refresh: the offers of the chosen kind and sector whose text matches, from the first page. */
internal fun search(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    kind: MutableState<String>,
    sector: MutableState<String>,
    query: MutableState<String>,
    page: MutableState<Int>,
    items: MutableState<List<Partner>>,
    error: MutableState<String?>,
) {
    loading.value = true
    page.value = 0
    scope.launch {
        error.value = try {
            val res = HostartsApiClient.api.getPartners(kind.value, sector.value, query.value.trim())
            items.value = res.body()?.items.orEmpty()
            when {
                res.isSuccessful -> null
                res.code() == 401 -> "سجّل دخولك لترى فرص الشراكة وتنشر عرضك."
                else -> detailOf(res.errorBody()?.string(), "تحقق من المرشّحات")
            }
        } catch (e: Exception) {
            "تعذّر التحميل، تحقق من الاتصال."
        }
        loading.value = false
    }
}

/** The form of a new offer: kind, profile and sector, the texts submit sends, and the pledge. */
@Composable
private fun ColumnScope.PartnerOfferForm(
    selectedWilaya: WilayaInfo,
    fKind: MutableState<String>, fProfile: MutableState<String>, fSector: MutableState<String>,
    fTitle: MutableState<String>, fDesc: MutableState<String>, fLand: MutableState<String>,
    fContribution: MutableState<String>, fSeeking: MutableState<String>, fPhone: MutableState<String>,
    fAgree: MutableState<Boolean>, busy: MutableState<Boolean>, onSubmit: () -> Unit,
) = Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    listOf(Triple("نوع العرض", P_KINDS, fKind), Triple("صفتي", P_PROFILES, fProfile), Triple("القطاع", P_SECTORS, fSector)).forEach { (title, options, state) ->
        Text(tr(title), fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            options.forEach { (key, label) -> FilterChip(state.value == key, { state.value = key }, label = { FieldLabel(label) }) }
        }
    }
    Text(tr("الولاية") + ": " + selectedWilaya.nameAr, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    listOf(
        Triple("العنوان (مثال: أبحث عن شريك لفتح مصنع بـ..)", fTitle, 120), Triple("التفاصيل والأهداف", fDesc, 1200),
        Triple("المساحة (هكتار)", fLand, 25), Triple("أقدّم", fContribution, 160), Triple("أبحث عن", fSeeking, 160),
        Triple("رقم الهاتف / واتساب (اختياري)", fPhone, 10),
    ).forEach { (label, state, max) ->
        OutlinedTextField(state.value, { state.value = it.take(max) }, Modifier.fillMaxWidth(), label = { FieldLabel(label) })
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(readAgree(fAgree), { setAgree(fAgree, it) }, Modifier.testTag("partner_pledge"))
        Text(tr("أتعهد بأن عرضي صادق، وبألا أعد بأرباح مضمونة وألا أطلب مالًا مقدمًا."), fontSize = 12.sp)
    }
    Button(onSubmit, Modifier.fillMaxWidth(), enabled = !busy.value) { Text(tr("انشر العرض")) }
}

/** Partnership offers (opened from HOME): filters and search, publishing an offer, my offers, delete, report, call and WhatsApp. */
@Composable
fun PartnersScreen(selectedWilaya: WilayaInfo, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val offers = remember { mutableStateOf(emptyList<PartnerItemDto>()) }
    val mine = remember { mutableStateOf(emptyList<PartnerItemDto>()) }
    val loading = remember { mutableStateOf(false) }
    val kindFilter = remember { mutableStateOf("") }
    val sectorFilter = remember { mutableStateOf("") }
    val query = remember { mutableStateOf("") }
    val page = remember { mutableStateOf(0) }
    val searchError = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf("") }
    val isError = remember { mutableStateOf(false) }
    val formOpen = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val fKind = remember { mutableStateOf(P_KINDS.first().first) }
    val fProfile = remember { mutableStateOf("FARMER") }
    val fSector = remember { mutableStateOf(P_SECTORS.first().first) }
    val fTitle = remember { mutableStateOf("") }
    val fDesc = remember { mutableStateOf("") }
    val fLand = remember { mutableStateOf("") }
    val fContribution = remember { mutableStateOf("") }
    val fSeeking = remember { mutableStateOf("") }
    val fPhone = remember { mutableStateOf("") }
    val fAgree = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf<Long?>(null) }
    val confirmReport = remember { mutableStateOf<Long?>(null) }
    val reload = { load(scope, loading, kindFilter, sectorFilter, query, offers, isError, message) }
    LaunchedEffect(Unit) {
        reload()
        loadMine(scope, mine)
    }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text(tr("الشراكات الفلاحية"), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (message.value.isNotEmpty()) item {
                Text(tr(message.value), color = if (isError.value) MaterialTheme.colorScheme.error else Color(0xFF2E7D32), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                if (isError.value) ReloadButton(scope, null, reload)
            }
            item {
                Button({ setFormOpen(formOpen, !formOpen.value) }, Modifier.fillMaxWidth()) { Text(tr("انشر عرض شراكة")) }
            }
            if (formOpen.value) item {
                Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                    PartnerOfferForm(selectedWilaya, fKind, fProfile, fSector, fTitle, fDesc, fLand, fContribution, fSeeking, fPhone, fAgree, busy) {
                        submit(scope, fTitle, fDesc, selectedWilaya, fLand, fKind, fProfile, fSector, fContribution, fSeeking, fPhone, fAgree, busy,
                            message, isError, formOpen, mine, loading, kindFilter, sectorFilter, query, offers)
                    }
                }
            }
            item {
                PartnersFilterItem(kindFilter, sectorFilter, scope, query, loading, page, offers, searchError)
                searchError.value?.let { Text(tr(it), color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
            }
            if (!loading.value && offers.value.isEmpty() && !isError.value) item { Text(tr("لا توجد عروض بعد."), fontSize = 13.sp) }
            val shown = offers.value
            items(shown.size, PartnersKeyAt({ partnerKey(it as PartnerItemDto) }, shown), PartnersContentTypeAt(PartnersNullContentType, shown)) { i ->
                Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) { PartnerCard(shown[i], context, confirmDelete, confirmReport) }
            }
            if (mine.value.isNotEmpty()) item { PartnersCard(mine, confirmDelete) }
        }
    }
    confirmDelete.value?.let { id ->
        AlertDialog(
            onDismissRequest = { dismissMine(confirmDelete) },
            title = { Text(tr("حذف العرض؟")) },
            confirmButton = {
                ConfirmOfferButton(scope, id, confirmDelete, { deletePartnerAndReload(it!!, message, isError, scope, mine, loading, kindFilter, sectorFilter, query, offers) }) { Text(tr("حذف")) }
            },
            dismissButton = { ClearOfferButton(confirmDelete) },
        )
    }
    confirmReport.value?.let { id ->
        AlertDialog(
            onDismissRequest = { dismissOffer(confirmReport) },
            title = { Text(tr("الإبلاغ عن هذا العرض؟")) },
            confirmButton = {
                ConfirmOfferButton(scope, id, confirmReport, { reportPartnerAndReload(it!!, message, isError, scope, loading, kindFilter, sectorFilter, query, offers) }) { Text(tr("إبلاغ")) }
            },
            dismissButton = { ClearOfferButton(confirmReport) },
        )
    }
}
