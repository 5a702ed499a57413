/*
 * Reports a partner with a fixed reason text, shows the server's answer as a success or error
 * message, then always reloads the filtered offers list. setConfirmReport records which id the
 * report confirmation is waiting on.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.HostartsApiClient
import com.example.network.PartnerItemDto
import com.example.network.PartnerReportRequest
import kotlinx.coroutines.CoroutineScope

internal suspend fun reportPartnerAndReload(
    cr: Long,
    message: MutableState<String>,
    isError: MutableState<Boolean>,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    kindFilter: MutableState<String>,
    sectorFilter: MutableState<String>,
    query: MutableState<String>,
    offers: MutableState<List<PartnerItemDto>>
) {
    try {
        val r = HostartsApiClient.api.reportPartner(
            cr,
            PartnerReportRequest("مشبوه أو مخالف")
        )
        // The error flag is the negation of isSuccessful; a failed response's message comes from
        // detailOf on the error body, falling back to a fixed text.
        say(message, isError, if (r.isSuccessful) "شكرًا، وصلنا بلاغك." else
            detailOf(r.errorBody()?.string(), "تعذّر الحفظ."), !r.isSuccessful)
    } catch (e: Exception) {
        say(message, isError, "تعذّر الحفظ، تحقق من الاتصال.", true)
    }
    load(scope, loading, kindFilter, sectorFilter, query, offers, isError, message)
}

/** Stores the id of the partner awaiting report confirmation. */
internal fun setConfirmReport(state: MutableState<Long?>, value: Long) {
    state.value = value
}
