/*
 * Forwards the partner form's interactions into Compose MutableState holders. Option selectors
 * store the chosen option unchanged. Text field handlers keep only the leading characters up to a
 * per-field limit before storing. The submit handler passes every field state, the scope and the
 * WilayaInfo to submit. The button label switches on the submitting flag.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.example.model.WilayaInfo
import com.example.model.tr
import kotlinx.coroutines.CoroutineScope

// Callbacks of the partner form: option selection with the option labels,
// field change handlers that cut input to a maximum length before storing it,
// the checkbox handler, the submit click and the submit button's label.

private fun selectOption41(option: String, state: MutableState<String>) { setValue41(state, option) }
/**
 * Shows the given value passed through tr at a fixed 12 sp. The same pattern repeats for options
 * 44 and 47.
 */
@Composable private fun fieldLabel41(v: String) { Text(tr(v), fontSize = 12.sp) }

private fun selectOption44(option: String, state: MutableState<String>) { setValue44(state, option) }
@Composable private fun fieldLabel44(v: String) { Text(tr(v), fontSize = 12.sp) }

private fun selectOption47(option: String, state: MutableState<String>) { setValue47(state, option) }
@Composable private fun fieldLabel47(v: String) { Text(tr(v), fontSize = 12.sp) }

/**
 * take(120) keeps the first 120 characters. A 130-character paste is stored as its first 120,
 * while shorter or empty input is stored unchanged.
 */
private fun onField50Change(state: MutableState<String>, it: String) { setValue50(state, it.take(120)) }
private fun onField53Change(state: MutableState<String>, it: String) { setValue53(state, it.take(1200)) }
/**
 * This field has the tightest limit, so input such as "0123456789012" is stored as "0123456789".
 */
private fun onField56Change(state: MutableState<String>, it: String) { setValue56(state, it.take(10)) }
private fun onField59Change(state: MutableState<String>, it: String) { setValue59(state, it.take(160)) }
private fun onField62Change(state: MutableState<String>, it: String) { setValue62(state, it.take(160)) }
private fun onField65Change(state: MutableState<String>, it: String) { setValue65(state, it.take(25)) }

/**
 * Stores the checkbox value as given, with no filtering.
 */
private fun onCheckedChange68(state: MutableState<Boolean>, z: Boolean) { setChecked(state, z) }

private fun onSubmitClick(
    scope: CoroutineScope,
    fieldState1: MutableState<String>, fieldState2: MutableState<String>, fieldState3: MutableState<String>,
    fieldState4: MutableState<String>, fieldState5: MutableState<String>, fieldState6: MutableState<String>,
    info: WilayaInfo,
    fieldState7: MutableState<String>, fieldState8: MutableState<String>, fieldState9: MutableState<String>,
    fieldState10: MutableState<String>, fieldState11: MutableState<String>, fieldState12: MutableState<String>,
    fieldState13: MutableState<String>, fieldState14: MutableState<String>, fieldState15: MutableState<String>,
    fieldState16: MutableState<String>, fieldState17: MutableState<String>, fieldState18: MutableState<String>,
    fieldState19: MutableState<String>, fieldState20: MutableState<Boolean>
) {
    // Arguments are positional, so this order must match submit's parameters exactly: info sits
    // between the sixth and seventh states, and the Boolean state comes last.
    submit(
        scope, fieldState1, fieldState2, fieldState3, fieldState4, fieldState5, fieldState6, info,
        fieldState7, fieldState8, fieldState9, fieldState10, fieldState11, fieldState12, fieldState13,
        fieldState14, fieldState15, fieldState16, fieldState17, fieldState18, fieldState19, fieldState20
    )
}

// Shows the in-progress text while a submission is running.
@Composable
private fun RowScope.submitButtonLabel(state: MutableState<Boolean>) {
    // One of two fixed strings is chosen from isSubmitting(state) each time this composes, and the
    // result goes through tr.
    Text(
        tr(
            if (isSubmitting(state)) "\u062c\u0627\u0631\u064d \u0627\u0644\u0646\u0634\u0631..."
            else "\u0627\u0646\u0634\u0631 \u0627\u0644\u0639\u0631\u0636 (60 \u064a\u0648\u0645\u064b\u0627)"
        )
    )
}
