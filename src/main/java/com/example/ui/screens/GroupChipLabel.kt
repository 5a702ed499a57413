/*
 * Composable chip label that draws the group name at 12 sp, with bold weight only while the chip
 * is selected and normal weight otherwise.
 */
package com.example.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class GroupChipLabel(
    private val group: String,
    private val isSelected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = group,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
