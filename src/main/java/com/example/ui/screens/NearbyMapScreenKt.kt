/*
 * Builds the card where a user shows or hides their own entry on the nearby map. The composable
 * reads the current entry from meState: a visible entry gets a hide button, and otherwise a toggle
 * expands a form with a note field, a phone checkbox and a submit button. Both paths pass the
 * caller's MutableState holders down a chain. Hiding goes through nearbyLaunch into a coroutine
 * running nearbyRequestBlock. Showing goes through nearbyLocateAction to locate, whose callback
 * hands la and lo to nearbyLocated, which launches nearbyLocatedBlock.
 */
package com.example.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.network.MapMeDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every value lives in the MutableState holders the caller passes in,
 * so they outlive recomposition of this card.
 */
object NearbyMapScreenKt {
    /**
     * محتوى بطاقة «ظهوري على الخريطة».
     */
    @Composable
    private fun nearbyCardContent(
        scope: CoroutineScope,
        pair: Pair<*, *>,
        context: android.content.Context,
        onLocate: (Boolean) -> Unit,
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        meState: MutableState<MapMeDto>,
        lastState: MutableState<*>,
        busyState: MutableState<*>,
        countState: MutableState<*>,
        sinceState: MutableState<*>,
        timeState: MutableState<*>,
        errorState: MutableState<*>,
        doneState: MutableState<*>,
        shownState: MutableState<*>,
        expandedState: MutableState<Boolean>,
        noteState: MutableState<String>,
        showPhoneState: MutableState<Boolean>,
        latState: MutableState<*>,
        lngState: MutableState<*>,
        cardScope: ColumnScope
    ) {
        // May be null; a null entry is handled like a hidden one below.
        val me = nearbyMapMe(meState)
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(tr("ظهوري على الخريطة"), fontWeight = FontWeight.Bold, fontSize = 14.sp)
            // Both checks are needed, so a missing entry and an entry with visible false both lead
            // to the show form.
            if (me != null && me.visible) {
                // أنت معروض حالياً
                Text("✅ ${tr("أنت تظهر للآخرين بموضع تقريبي.")}${if (me.note.isNotEmpty()) " «${me.note}»" else ""}", fontSize = 12.sp)
                // Hiding needs no position, so this path skips locate and goes straight to a
                // coroutine with the shared state holders.
                OutlinedButton(onClick = {
                    nearbyLaunch(scope, meState, lastState, pair, busyState, countState, sinceState, timeState, errorState, doneState, shownState)
                }) { Text(tr("إخفاء ظهوري")) }
            } else {
                // عند الإخفاء → زر للتوسيع يكشف حقل الملاحظة وخيار الهاتف + زر إرسال الموضع
                OutlinedButton(onClick = { setExpanded(expandedState, !isExpanded(expandedState)) }) {
                    // The toggle reuses the card title as its label; each tap flips expandedState.
                    Text(tr("ظهوري على الخريطة"))
                }
                // The form leaves composition when collapsed, but the note and phone choice
                // persist because their states belong to the caller.
                if (isExpanded(expandedState)) {
                    Text(tr("سيراك المستعملون المسجّلون بموضع تقريبي (نحو 2 كم) واسمك الأول ودورك وولايتك. لا يظهر بيتك ولا مزرعتك بدقة، وتستطيع الإخفاء في أي وقت."),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                    // take(80) caps the note on every edit, so pasting 100 characters keeps only
                    // the first 80.
                    OutlinedTextField(value = noteText(noteState), onValueChange = { setNoteText(noteState, it.take(80)) },
                        label = { Text(tr("اكتب ملاحظة قصيرة (اختياري)")) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The checkbox writes straight to showPhoneState, which nearbyLocated
                        // later receives.
                        Checkbox(checked = isShowPhone(showPhoneState), onCheckedChange = { setShowPhone(showPhoneState, it) })
                        Text(tr("أعرض رقم هاتفي للتواصل"), fontSize = 13.sp)
                    }
                    // Context, launcher and onLocate are passed through only for locate; nothing
                    // is sent until a position arrives.
                    Button(onClick = {
                        nearbyLocateAction(scope, showPhoneState, noteState, meState, expandedState, lastState, pair, busyState, countState, sinceState, timeState, errorState, doneState, shownState, context, launcher, onLocate, latState, lngState)
                    }, modifier = Modifier.fillMaxWidth()) { Text(tr("📍 إظهار موضعي الآن")) }
                }
            }
        }
    }

    /**
     * Starts nearbyRequestBlock on the caller's scope and returns at once; the same scope is also
     * passed into the block.
     */
    private fun nearbyLaunch(
        scope: CoroutineScope,
        meState: MutableState<*>,
        lastState: MutableState<*>,
        pair: Pair<*, *>,
        busyState: MutableState<*>,
        countState: MutableState<*>,
        sinceState: MutableState<*>,
        timeState: MutableState<*>,
        errorState: MutableState<*>,
        doneState: MutableState<*>,
        shownState: MutableState<*>,
    ) {
        scope.launch { nearbyRequestBlock(meState, lastState, pair, busyState, scope, countState, sinceState, timeState, errorState, doneState, shownState) }
    }

    /**
     * Sends nothing by itself. The chain continues only if locate invokes its trailing lambda with
     * la and lo.
     */
    private fun nearbyLocateAction(
        scope: CoroutineScope,
        showPhoneState: MutableState<Boolean>,
        noteState: MutableState<String>,
        meState: MutableState<MapMeDto>,
        expandedState: MutableState<Boolean>,
        lastState: MutableState<*>,
        pair: Pair<*, *>,
        busyState: MutableState<*>,
        countState: MutableState<*>,
        sinceState: MutableState<*>,
        timeState: MutableState<*>,
        errorState: MutableState<*>,
        doneState: MutableState<*>,
        shownState: MutableState<*>,
        context: android.content.Context,
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        onLocate: (Boolean) -> Unit,
        latState: MutableState<*>,
        lngState: MutableState<*>,
    ) {
        // The lambda captures every state holder so nearbyLocated gets the same instances the card
        // reads from.
        locate(context, launcher, lastState, onLocate, latState, lngState) { la, lo ->
            nearbyLocated(scope, showPhoneState, noteState, meState, expandedState, lastState, pair, busyState, countState, sinceState, timeState, errorState, doneState, shownState, la, lo)
        }
    }

    /**
     * Wraps the located step in a coroutine on the shared scope so the callback from locate
     * returns immediately.
     */
    private fun nearbyLocated(
        scope: CoroutineScope,
        showPhoneState: MutableState<Boolean>,
        noteState: MutableState<String>,
        meState: MutableState<MapMeDto>,
        expandedState: MutableState<Boolean>,
        lastState: MutableState<*>,
        pair: Pair<*, *>,
        busyState: MutableState<*>,
        countState: MutableState<*>,
        sinceState: MutableState<*>,
        timeState: MutableState<*>,
        errorState: MutableState<*>,
        doneState: MutableState<*>,
        shownState: MutableState<*>,
        la: Double,
        lo: Double,
    ) {
        scope.launch {
            // Argument order differs from this function's own: la and lo come first and scope
            // follows busyState, matching the order nearbyRequestBlock takes after its leading
            // arguments.
            nearbyLocatedBlock(la, lo, showPhoneState, noteState, meState, expandedState, lastState, pair, busyState, scope, countState, sinceState, timeState, errorState, doneState, shownState)
        }
    }
}
