/*
 * Sends a report for a shared item, identified by kind and id, and returns the API response as it
 * is.
 */
package com.example.ui

import com.example.network.HostartsApiClient
import com.example.network.ReportIn

internal suspend fun reportSharedItemOk(kind: String, id: Long) =
    HostartsApiClient.api.reportItem(
        ReportIn(kind, id)
    )
