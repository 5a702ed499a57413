/*
 * Builds the rows of the partners list and the handlers that confirm or dismiss a pending partner
 * selection. partnersListContent adds rows in a fixed order: a header, an optional message, a
 * toggle button, an expandable card, a further row, an empty placeholder, one card per partner,
 * and a trailing row. Every choice among these rows is read from MutableState holders passed in by
 * the caller, so different state values produce different rows.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.WilayaInfo
import com.example.model.tr
import com.example.network.PartnerItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Clears the pending selection first, then runs the work for [id] in the background.
fun confirmSelection(scope: CoroutineScope, selectedId: MutableState<Long?>, id: Long?, slot1: androidx.compose.runtime.MutableState<*>, slot2: androidx.compose.runtime.MutableState<*>, slot3: androidx.compose.runtime.MutableState<*>, slot4: androidx.compose.runtime.MutableState<*>, slot5: androidx.compose.runtime.MutableState<*>, slot6: androidx.compose.runtime.MutableState<*>, slot7: androidx.compose.runtime.MutableState<*>) {
    // The id to work on comes in as its own parameter, so clearing selectedId before the launch
    // does not lose it.
    partnersScreenLambda38(selectedId, null)
    // The work runs in the caller's scope, so cancelling that scope stops it; id may still be null
    // here.
    scope.launch { partnersScreenCoroutine(id, slot1, slot2, scope, slot3, slot4, slot5, slot6, slot7) }
}

/**
 * Dismisses the selection through the same clearing call that confirmSelection makes, but starts
 * no background work.
 */
@Composable
fun DismissSelectionButton(selectedId: MutableState<Long?>) {
    TextButton(onClick = {
        partnersScreenLambda38(selectedId, null)
    }, content = ComposableSingletons.PartnersScreenKt.dismissButtonContent)
}

fun partnersListContent(query: MutableState<String>, hasError: MutableState<Boolean>, expanded: MutableState<Boolean>, info: WilayaInfo, scope: CoroutineScope, slot3: androidx.compose.runtime.MutableState<*>, slot4: androidx.compose.runtime.MutableState<*>, slot5: androidx.compose.runtime.MutableState<*>, slot6: androidx.compose.runtime.MutableState<*>, slot7: androidx.compose.runtime.MutableState<*>, slot8: androidx.compose.runtime.MutableState<*>, slot9: androidx.compose.runtime.MutableState<*>, slot10: androidx.compose.runtime.MutableState<*>, slot11: androidx.compose.runtime.MutableState<*>, slot12: androidx.compose.runtime.MutableState<*>, slot13: androidx.compose.runtime.MutableState<*>, results: MutableState<List<PartnerItemDto>>, loading: MutableState<Boolean>, slot16: androidx.compose.runtime.MutableState<*>, slot17: androidx.compose.runtime.MutableState<*>, slot18: androidx.compose.runtime.MutableState<*>, partners: MutableState<List<PartnerItemDto>>, context: Context, slot20: androidx.compose.runtime.MutableState<*>, slot21: androidx.compose.runtime.MutableState<*>, lazyColumn: LazyListScope) {
    // The header is always the first row, whatever the state.
    lazyColumn.item(content = ComposableSingletons.PartnersScreenKt.headerItem)
    // An empty string hides the message row entirely.
    if (!partnersScreenLambda22(query).isEmpty()) {
        lazyColumn.item {
            // The text uses the theme's error color when hasError is true, and a fixed color
            // otherwise.
            Text(tr(partnersScreenLambda22(query)), color = if (partnersScreenLambda25(hasError)) MaterialTheme.colorScheme.error else Color(0xFF2E7D32), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
    }
    lazyColumn.item {
        // Each click flips expanded, so two clicks restore the original state.
        Button(onClick = {
            partnersScreenLambda29(expanded, !partnersScreenLambda28(expanded))
        }, modifier = Modifier.fillMaxWidth(), content = ComposableSingletons.PartnersScreenKt.toggleButtonContent)
    }
    // The card exists only while expanded is true; collapsing it removes the card's row from the
    // list.
    if (partnersScreenLambda28(expanded)) {
        lazyColumn.item {
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) { partnersScreenLambda159_158_157_127_126(info, scope, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, query, hasError, expanded, results, loading, slot16, slot17, slot18, partners) }
        }
    }
    lazyColumn.item { partnersScreenLambda159_158_157_146(slot16, slot17, scope, slot18, loading, partners, hasError, query) }
    // All three conditions must hold, so the placeholder stays hidden while loading or after an
    // error, even when the list is empty.
    if (!partnersScreenLambda19(loading) && partnersScreenLambda4(partners).isEmpty() && !partnersScreenLambda25(hasError)) {
        lazyColumn.item(content = ComposableSingletons.PartnersScreenKt.emptyItem)
    }
    val listResult = partnersScreenLambda4(partners)
    // Compose requires unique keys within a lazy list, so partnersScreenLambda159_158_157_147 must
    // return a distinct key for every partner.
    lazyColumn.items(listResult, key = { partnersScreenLambda159_158_157_147(it) }) { partner -> PartnerCard(partner, context, slot20, slot21) }
    // This trailing row depends on results, not partners, so it can show even when no partner
    // cards are shown.
    if (!partnersScreenLambda7(results).isEmpty()) {
        lazyColumn.item { this.partnersScreenLambda159_158_157_156(results, slot20) }
    }
}
