/*
 * Click callback handing its fixed group and the shared selection state to setSelectedGroup.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState

internal class GroupSelectAction(
    private val group: String,
    private val selectedGroup: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        setSelectedGroup(selectedGroup, group)
    }
}
