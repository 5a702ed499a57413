/*
 * Deletes a shared listing by id, choosing the API endpoint from kind.
 */
package com.example.ui

import com.example.network.HostartsApiClient

/**
 * Any kind other than "transport" or "market", including a misspelling, deletes a job.
 */
internal suspend fun FellahViewModel.deleteSharedItem(kind: String, id: Long) = when (kind) {
    "transport" -> HostartsApiClient.api.deleteTransport(id)
    "market" -> HostartsApiClient.api.deleteMarket(id)
    else -> HostartsApiClient.api.deleteJob(id)
}
