/*
 * Click callback that selects its variety card and drops any custom product name.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.model.VarietyItem

internal class VarietyCardClick(
    private val variety: VarietyItem,
    private val customProductName: MutableState<String>,
    private val selectedBaseVariety: MutableState<VarietyItem>,
) : () -> Unit {
    override fun invoke() {
        // The empty name is passed first because cards only show as selected while that name is
        // blank.
        setCustomProductName(customProductName, "")
        setSelectedBaseVariety(selectedBaseVariety, variety)
    }
}
