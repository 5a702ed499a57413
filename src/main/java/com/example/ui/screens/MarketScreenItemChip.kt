/*
 * Renders one list entry as a filter chip inside a lazy list item, and every chip shares one
 * mutable selection that holds the chosen entry's string.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class MarketScreenItemChip(
    private val items: List<String>,
    private val selectedWilaya: MutableState<String?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val wilaya = items[index]
        // Selection is by string equality, so duplicate entries highlight together.
        val isSelected = selectedWilaya.value == wilaya
        
        FilterChip(
            selected = isSelected,
            onClick = { selectedWilaya.value = wilaya },
            label = { Text(wilaya) }
        )
    }
}
