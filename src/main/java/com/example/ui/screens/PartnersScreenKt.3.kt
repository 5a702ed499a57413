/*
 * Shows the user's partner offers as rows inside a card and lets the user mark one for deletion.
 * The composable reads a list state and writes the chosen partner's id into a separate nullable id
 * state. It never removes anything from the list itself. The setters below each assign one value
 * to a MutableState, so any composable reading that state recomposes.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.model.trf
import com.example.network.PartnerItemDto

// Card content listing the user's partner offers, each with its state and an action button.
@Composable
private fun ColumnScope.partnersCardContent(
    partners: MutableState<List<PartnerItemDto>>,
    deletingPartnerId: MutableState<Long?>
) {
                // Sets 12dp padding around the card body and a 6dp gap between the heading and
                // each partner row.
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(tr("عروضي"), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    // Reading partners.value during composition makes this content recompose
                    // whenever a new list is assigned. An empty list shows only the heading.
                    partners.value.forEach { p ->
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the text column all the width the button leaves
                            // free, so a long title cannot push the button out of the row.
                            Column(Modifier.weight(1f)) {
                                Text(p.title, fontSize = 13.sp)
                                // A hidden partner shows a hidden label instead of its expiry.
                                // take(10) keeps at most the first ten characters of expiresAt,
                                // and a shorter string is shown whole.
                                Text(
                                    if (p.hidden) tr("مخفي") else trf("ينتهي {0}", p.expiresAt.take(10)),
                                    fontSize = 11.sp,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                            // A click only records p.id as the pending deletion. Clicking another
                            // row replaces that id rather than queueing both.
                            TextButton(onClick = { deletingPartnerId.value = p.id }) {
                                Text(tr("امسح"), color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                            }
                        }
                    }
                }
}

// State setters used by the screen's lambdas.
private fun setPartnerListState1(state: MutableState<List<PartnerItemDto>>, list: List<PartnerItemDto>) {
    // Assigning a new list replaces the rows drawn by partnersCardContent on the next
    // recomposition.
    state.value = list
}

private fun setPartnerListState2(state: MutableState<List<PartnerItemDto>>, list: List<PartnerItemDto>) {
    state.value = list
}

/**
 * Each string setter overwrites its state's text, and readers of that state see only the latest
 * value.
 */
private fun setStringState1(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState2(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState3(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState4(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Internal, unlike the other setters, so code elsewhere in the module can set or clear the pending
 * deletion id. Passing null clears it.
 */
internal fun setPartnerIdState1(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

internal fun setPartnerIdState2(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

private fun setStringState5(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState6(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState7(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState8(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState9(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState10(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState11(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStringState12(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Behaves like the other string setters. Which field it serves depends on the state passed in.
 */
private fun setStringState13(state: MutableState<String>, value: String) {
    state.value = value
}
