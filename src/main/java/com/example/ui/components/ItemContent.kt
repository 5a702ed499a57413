/*
 * Adds farming journal entries to a lazy list as cards, turning the id-taking delete callback into
 * a no-argument action for each card.
 */
package com.example.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import com.example.data.FarmingLogEntity

// One card per journal entry; the delete callback is remembered per entry.
fun LazyListScope.farmingLogItems(
    logs: List<FarmingLogEntity>,
    onDeleteLog: (Long) -> Unit
) {
    // The remembered lambda is rebuilt when either onDeleteLog or the entry changes; no explicit
    // key is given, so list positions identify the items.
    items(logs) { log ->
        FarmingLogItemCard(
            log,
            remember(onDeleteLog, log) { { onDeleteLog(log.id) } }
        )
    }
}
