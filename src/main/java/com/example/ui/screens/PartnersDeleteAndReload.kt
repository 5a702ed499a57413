/*
 * Deletes a partner by id through the shared API client, then always reloads both the user's own
 * list and the filtered offers list, whatever the delete's outcome. setConfirmDelete records which
 * id the confirmation step waits on.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.HostartsApiClient
import com.example.network.PartnerItemDto
import kotlinx.coroutines.CoroutineScope

internal suspend fun deletePartnerAndReload(
    cd: Long,
    message: MutableState<String>,
    isError: MutableState<Boolean>,
    scope: CoroutineScope,
    mine: MutableState<List<PartnerItemDto>>,
    loading: MutableState<Boolean>,
    kindFilter: MutableState<String>,
    sectorFilter: MutableState<String>,
    query: MutableState<String>,
    offers: MutableState<List<PartnerItemDto>>
) {
    // A thrown exception becomes an error message instead of escaping, so both reloads below still
    // run.
    try { HostartsApiClient.api.deletePartner(cd) } catch (e: Exception) {
        say(message, isError, "تعذّر الحفظ، تحقق من الاتصال.", true)
    }
    loadMine(scope, mine)
    load(scope, loading, kindFilter, sectorFilter, query, offers, isError, message)
}

/** Stores the id of the partner awaiting delete confirmation. */
internal fun setConfirmDelete(state: MutableState<Long?>, value: Long) {
    state.value = value
}
