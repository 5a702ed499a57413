/*
 * Draws the filter controls for the partners list inside one lazy-list item, keeping no state of
 * its own: every value lives in MutableState holders owned by the caller. The chips and the text
 * field only write kindState, sectorState and queryState. The button is the only place here that
 * calls search, passing it every holder so it can read the filters and update the loading, page,
 * items and error states.
 */
package com.example.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import kotlinx.coroutines.CoroutineScope

// Filter bar shown as one item of the partners list:
// the kind and sector chips, the search field with its refresh button, and the loading label.
@Composable
fun LazyItemScope.PartnersFilterItem(
    kindState: MutableState<String>,
    sectorState: MutableState<String>,
    scope: kotlinx.coroutines.CoroutineScope,
    queryState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    pageState: MutableState<Int>,
    itemsState: MutableState<List<Partner>>,
    errorState: MutableState<String?>
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each chip row gets its own remembered horizontal scroll state, so a long row scrolls
        // sideways and keeps its offset across recompositions.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A chip shows as selected when kindState equals its code, and a click stores that
            // code. If kindState matches no code, no chip is highlighted.
            P_FILTER_KINDS.forEach { (code, label) ->
                FilterChip(
                    selected = kindState.value == code,
                    onClick = { kindState.value = code },
                    label = { Text(tr(label), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
                )
            }
        }

        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This leading chip stands for the empty sector code. It shows as selected only while
            // sectorState is exactly empty, and clicking it clears any chosen sector.
            FilterChip(
                selected = sectorState.value == "",
                onClick = { sectorState.value = "" },
                label = { Text(tr("كل القطاعات"), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
            )
            // Sector labels are shown as given, while kind labels pass through tr.
            P_SECTORS.forEach { (code, label) ->
                FilterChip(
                    selected = sectorState.value == code,
                    onClick = { sectorState.value = code },
                    label = { Text(label, fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
                )
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // weight(1f) lets the field take the width the button leaves, and each keystroke only
            // updates queryState.
            OutlinedTextField(
                value = queryState.value,
                onValueChange = { queryState.value = it },
                label = { Text(tr("بحث بالاسم"), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
            // Chip and query changes reach search only when this button is pressed.
            OutlinedButton(
                onClick = { search(scope, loadingState, kindState, sectorState, queryState, pageState, itemsState, errorState) }
            ) { Text(tr("تحديث"), fontSize = 11.sp, textAlign = TextAlign.Center, softWrap = true, lineHeight = 12.sp, maxLines = 2) }
        }

        // Reading loadingState.value here makes the label appear or vanish whenever that state
        // changes.
        if (loadingState.value) {
            Text(tr("\u062c\u0627\u0631\u064d \u0627\u0644\u062a\u062d\u0645\u064a\u0644..."), fontSize = 12.sp)
        }
    }
}
