/*
 * Draws one lazy-list row as an AdviceTaskCard, taking its task from items by index and passing
 * the same sector, color and callbacks to every row.
 */
package com.example.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.example.network.AdviceTaskDto

internal class AdviceBodyItemContent(
    private val items: List<Any>,
    private val sector: String,
    private val primaryColor: Color,
    private val onLogToJournal: (String, String, String) -> Unit,
    private val onConsultAi: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the item is not an AdviceTaskDto.
        val task = items[index] as AdviceTaskDto
        AdviceTaskCard(
            stepNumber = index + 1,
            task = task,
            sector = sector,
            primaryColor = primaryColor,
            onLogToJournal = onLogToJournal,
            onConsultAi = onConsultAi
        )
    }
}
