/*
 * Draws one group chip in a lazy list. The group at index is compared with the shared selected
 * group, and that result sets the chip's selected flag, label weight and selected colors. Clicks
 * go through a GroupSelectAction that writes to the same state.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class GroupChipItem(
    private val items: List<String>,
    private val selectedGroup: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val group = items[index]
        val isSelected = selectedGroupOf(selectedGroup) == group

        // Keyed on the state and the group, so a slot reused for another group gets a fresh
        // handler.
        val onClick = remember(selectedGroup, group) {
            GroupSelectAction(group, selectedGroup)
        }

        FilterChip(
            selected = isSelected,
            onClick = onClick,
            label = { GroupChipLabel(group, isSelected).invoke() },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White
            )
        )
    }
}
