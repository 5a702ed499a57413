/*
 * Builds the confirm, clear and retry buttons of a partner-offers screen and publishes a new
 * partnership offer from form state. Every piece of state lives in caller-owned MutableState
 * holders that these functions read and write through small helpers. submit checks the form on the
 * caller's thread, then sends the request in a coroutine on the given scope and refreshes both
 * offer lists when it succeeds.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.model.WilayaInfo
import com.example.network.HostartsApiClient
import com.example.network.PartnerCreateRequest
import com.example.network.PartnerItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
