/*
 * Keeps the partners screen's values in Compose MutableState holders, reading and writing them
 * through small helpers that touch only .value, and draws the card of the user's own offers, each
 * with a button that marks it for deletion. Two coroutine loaders fill these states from
 * HostartsApiClient: loadMine for the user's own partners and load for the filtered offers. Any
 * failure in load reports through the shared message/isError pair, and load brings loading back to
 * false on every path.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.model.trf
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
internal fun say(message: MutableState<String>, isError: MutableState<Boolean>, text: String, error: Boolean) {
    // The text and the error flag are always set together, so the UI can style the message by its
    // kind.
    setMessage(message, text)
    setIsError(isError, error)
}
/**
 * Only a successful response changes mine, and a null body becomes an empty list; error codes and
 * exceptions leave the previous list as it is.
 */
internal fun loadMine(scope: kotlinx.coroutines.CoroutineScope, mine: MutableState<List<PartnerItemDto>>) {
    scope.launch {
        try {
            val res = HostartsApiClient.api.getMyPartners()
            if (res.isSuccessful) setMine(mine, res.body()?.items ?: emptyList())
        } catch (_: Exception) { }
    }
}

/** The error text on screen when the last load ended; a later successful load clears it. */
private var loadError: String? = null

internal fun load(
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
                    // A success clears the message and resets the error flag, but keeps an error
                    // that this loader did not show, such as a failed delete or report that asked
                    // for the reload.
                    if (!isError(isError) || message(message) == loadError) say(message, isError, "", false)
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
        // Remembers the error on screen, so that the next successful load clears it.
        loadError = message(message).takeIf { isError(isError) }
        // Placed after the try/catch, so every branch ends with loading set to false.
        setLoading(loading, false)
    }
}

// Card content listing the user's partner offers, each with its state and an action button.
@Composable
internal fun ColumnScope.PartnersCardContent(
    partners: MutableState<List<PartnerItemDto>>,
    deletingPartnerId: MutableState<Long?>
) {
                // Sets 12dp padding around the card body and a 6dp gap between the heading and
                // each partner row.
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(tr("عروضي"), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    // Reading partners.value during composition makes this content recompose
                    // whenever a new list is assigned. An empty list shows only the heading.
                    partners.value.forEach { p ->
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the text column all the width the button leaves
                            // free, so a long title cannot push the button out of the row.
                            Column(Modifier.weight(1f)) {
                                Text(p.title, fontSize = 13.sp)
                                // A hidden partner shows a hidden label instead of its expiry.
                                // take(10) keeps at most the first ten characters of expiresAt,
                                // and a shorter string is shown whole.
                                Text(
                                    if (p.hidden) tr("مخفي") else trf("ينتهي {0}", p.expiresAt.take(10)),
                                    fontSize = 11.sp,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                            // A click only records p.id as the pending deletion. Clicking another
                            // row replaces that id rather than queueing both.
                            TextButton(onClick = { deletingPartnerId.value = p.id }) {
                                Text(tr("امسح"), color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                            }
                        }
                    }
                }
}

// State setters used by the screen's lambdas.
private fun setMine(state: MutableState<List<PartnerItemDto>>, list: List<PartnerItemDto>) {
    // Assigning a new list replaces the rows drawn by partnersCardContent on the next
    // recomposition.
    state.value = list
}

private fun setOffers(state: MutableState<List<PartnerItemDto>>, list: List<PartnerItemDto>) {
    state.value = list
}

/**
 * Each string setter overwrites its state's text, and readers of that state see only the latest
 * value.
 */
internal fun setTitle(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setDesc(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setLand(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setContribution(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Internal, so the screen's dialogs can set or clear the pending offer id. Passing null clears
 * it.
 */
internal fun setOfferId(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

internal fun setMineId(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

internal fun setSeeking(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState6(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState7(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState8(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState9(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState10(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState11(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState12(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Behaves like the other string setters. Which field it serves depends on the state passed in.
 */
private fun setStringState13(state: MutableState<String>, value: String) {
    state.value = value
}
