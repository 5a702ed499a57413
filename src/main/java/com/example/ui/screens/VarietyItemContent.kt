/*
 * Draws one variety card in a lazy list. The card is marked selected when its id matches the
 * shared base variety's id. The VarietyCardClick handler passes an empty custom name and stores
 * this variety as the base.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.model.VarietyItem

internal class VarietyItemContent(
    private val items: List<VarietyItem>,
    private val customProductName: MutableState<String>,
    private val selectedBaseVariety: MutableState<VarietyItem>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val variety = items[index]
        // A card only shows as selected while no custom product name is entered
        val isSelected = customProductNameOf(customProductName).isBlank() &&
            selectedBaseVarietyOf(selectedBaseVariety).id == variety.id

        // Remembered per state pair and variety, so the handler is rebuilt only when one of them
        // changes.
        val onClick = remember(customProductName, selectedBaseVariety, variety) {
            VarietyCardClick(variety, customProductName, selectedBaseVariety)
        }

        VarietyCardItem(
            variety = variety,
            isSelected = isSelected,
            onClick = onClick,
        )
    }
}
