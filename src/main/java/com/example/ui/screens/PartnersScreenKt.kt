/*
 * Keeps the partners screen's values in Compose MutableState holders, reading and writing them
 * through small helpers that touch only .value. Two coroutine loaders fill these states from
 * HostartsApiClient: loadMine for the user's own partners and load for the filtered offers. Any
 * failure in load reports through the shared message/isError pair, and load brings loading back to
 * false on every path.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.HostartsApiClient
import com.example.network.PartnerItemDto
import kotlinx.coroutines.launch

// State accessors and setters for the partners screen, plus the coroutine work that loads
// the user's own partners and the filtered partner offers from the network.
private fun offers(s: MutableState<List<PartnerItemDto>>) = s.value
private fun mine(s: MutableState<List<PartnerItemDto>>) = s.value
private fun kindFilter(s: MutableState<String>) = s.value
private fun sectorFilter(s: MutableState<String>) = s.value
private fun query(s: MutableState<String>) = s.value
private fun loading(s: MutableState<Boolean>) = s.value
/**
 * Each setter writes straight into the holder it is given, so Compose recomposes whatever reads
 * that state.
 */
private fun setLoading(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun message(s: MutableState<String>) = s.value
private fun isError(s: MutableState<Boolean>) = s.value
private fun setIsError(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun isFormVisible(s: MutableState<Boolean>) = s.value
private fun setIsFormVisible(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun isSaving(s: MutableState<Boolean>) = s.value
private fun setIsSaving(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun selectedId(s: MutableState<Long?>) = s.value
private fun pendingId(s: MutableState<Long?>) = s.value
private fun nameFilter(s: MutableState<String>) = s.value
private fun emailFilter(s: MutableState<String>) = s.value
private fun phoneFilter(s: MutableState<String>) = s.value
private fun cityFilter(s: MutableState<String>) = s.value
private fun websiteFilter(s: MutableState<String>) = s.value
private fun sectorName(s: MutableState<String>) = s.value
private fun kindName(s: MutableState<String>) = s.value
private fun titleText(s: MutableState<String>) = s.value
private fun descriptionText(s: MutableState<String>) = s.value
private fun isDeleting(s: MutableState<Boolean>) = s.value
private fun setIsDeleting(s: MutableState<Boolean>, v: Boolean) { s.value = v }
// message helpers
private fun say(message: MutableState<String>, isError: MutableState<Boolean>, text: String, error: Boolean) {
    // The text and the error flag are always set together, so the UI can style the message by its
    // kind.
    setMessage(message, text)
    setIsError(isError, error)
}
/**
 * Only a successful response changes mine, and a null body becomes an empty list; error codes and
 * exceptions leave the previous list as it is.
 */
private fun loadMine(scope: kotlinx.coroutines.CoroutineScope, mine: MutableState<List<PartnerItemDto>>) {
    scope.launch {
        try {
            val res = HostartsApiClient.api.getMyPartners()
            if (res.isSuccessful) setMine(mine, res.body()?.items ?: emptyList())
        } catch (_: Exception) { }
    }
}

private fun load(
    scope: kotlinx.coroutines.CoroutineScope,
    loading: MutableState<Boolean>,
    kindFilter: MutableState<String>,
    sectorFilter: MutableState<String>,
    query: MutableState<String>,
    offers: MutableState<List<PartnerItemDto>>,
    isError: MutableState<Boolean>,
    message: MutableState<String>
) {
    // Set before the launch, so the loading flag shows at once rather than when the coroutine
    // starts.
    setLoading(loading, true)
    scope.launch {
        try {
            val res = HostartsApiClient.api.getPartners(
                kindFilter(kindFilter), sectorFilter(sectorFilter), query(query).trim()
            )
            when {
                res.isSuccessful -> {
                    setOffers(offers, res.body()?.items ?: emptyList())
                    // A success clears the message only when it is not an error, so an earlier
                    // error message stays on screen.
                    if (!isError(isError)) setMessage(message, "")
                }
                // With 401 the list is emptied and the user is shown a fixed sign-in prompt.
                res.code() == 401 -> {
                    setOffers(offers, emptyList())
                    say(
                        message, isError,
                        "سجّل دخولك لترى فرص الشراكة وتنشر عرضك.",
                        true
                    )
                }
                else -> {
                    setOffers(offers, emptyList())
                    // detailOf receives the error body text and falls back to a fixed hint about
                    // the filters.
                    say(
                        message, isError,
                        detailOf(res.errorBody()?.string(), "تحقق من المرشّحات"),
                        true
                    )
                }
            }
        } catch (_: Exception) {
            // A thrown call, such as a network failure, empties the list and shows a fixed
            // connection message.
            setOffers(offers, emptyList())
            say(message, isError, "تعذّر التحميل، تحقق من الاتصال.", true)
        }
        // Placed after the try/catch, so every branch ends with loading set to false.
        setLoading(loading, false)
    }
}
