/*
 * Helpers for a partners list screen: thin wrappers that hand a string to a change callback, 12sp
 * label and hint texts passed through tr, a search setter capped at 40 characters, a refresh that
 * delegates to load, an item key function and a rounded list-item card. The screen's shared
 * MutableState holders flow through refreshPartners into load unchanged.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.network.PartnerItemDto
import kotlinx.coroutines.CoroutineScope
import kotlin.text.take

private fun setPartnerField(value: String, onChange: (String) -> Unit) = onChange(value)

@Composable
private fun FieldLabel(text: String) {
    Text(text = text.tr(), fontSize = 12.sp)
}

private fun clearSearch(setSearchText: (String) -> Unit) = setSearchText("")

private fun setSearchText(value: String, onChange: (String) -> Unit) = onChange(value)

@Composable
private fun FieldHint(text: String) {
    Text(text = text.tr(), fontSize = 12.sp)
}

// Caps the entered text at 40 characters.
private fun limitSearchText(setSearchText: (String) -> Unit, value: String) {
    // A 50-character value forwards only its first 40; shorter values pass through whole.
    setSearchText(value.take(40))
}

/**
 * Forwards every state holder to load in the same order, so both read and write the same states.
 */
private fun refreshPartners(
    scope: kotlinx.coroutines.CoroutineScope,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    page: MutableState<Int>,
    sortFieldKey: MutableState<String>,
    sortDir: MutableState<String>,
    searchText: MutableState<String>,
    allItems: MutableState<List<PartnerItemDto>>
) = load(scope, isLoading, error, page, sortFieldKey, sortDir, searchText, allItems)

/**
 * Keys items by id, so two items sharing an id get the same key.
 */
private fun partnerKey(item: PartnerItemDto): Any = item.id

// Full-width rounded card placed as a single list item; its body is drawn by PartnersCardContent.
@Composable
private fun LazyItemScope.PartnersCard(
    firstState: MutableState<*>,
    secondState: MutableState<*>
) {
    Card(
        shape = RoundedCornerShape(14.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both states pass through in the same order; their roles are set by PartnersCardContent.
        PartnersCardContent(firstState, secondState)
    }
}
