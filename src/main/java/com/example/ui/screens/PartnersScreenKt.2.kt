/*
 * Lays out the form inside the partners screen card as one padded column. Three sideways-scrolling
 * chip rows each pick a single key into state, state1 and state2, six text fields write into
 * state3 through state8, and a checkbox toggles state9. Every read and write goes through small
 * helper functions that take the MutableState, so the caller owns all the state and this
 * composable only renders it and forwards events. The submit button hands the coroutine scope, the
 * region info and every state to one click handler, including state11 to state19, which nothing
 * here displays. state10 both enables the button and is passed to the helper that draws its
 * content.
 */
package com.example.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.WilayaInfo
import com.example.model.tr
import kotlinx.coroutines.CoroutineScope

// Card body of the partners screen: the filter chip rows, the text fields,
// the pledge checkbox and the submit button.
@Composable
internal fun ColumnScope.PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126(
    info: WilayaInfo,
    scope: CoroutineScope,
    state: MutableState<String>,
    state1: MutableState<String>,
    state2: MutableState<String>,
    state3: MutableState<String>,
    state4: MutableState<String>,
    state5: MutableState<String>,
    state6: MutableState<String>,
    state7: MutableState<String>,
    state8: MutableState<String>,
    state9: MutableState<Boolean>,
    state10: MutableState<Boolean>,
    state11: MutableState<String>,
    state12: MutableState<String>,
    state13: MutableState<String>,
    state14: MutableState<String>,
    state15: MutableState<String>,
    state16: MutableState<String>,
    state17: MutableState<String>,
    state18: MutableState<String>,
    state19: MutableState<String>,
): Unit {
    // The 8.dp spacing sets one uniform gap between every heading, row, field and the button. The
    // 12.dp padding keeps them off the card edge.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(tr("نوع العرض"), fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
        // Each chip row gets its own rememberScrollState, so the three rows scroll independently.
        // A list wider than the card scrolls sideways instead of wrapping.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each P_KINDS entry is used as a pair: first is the key stored in state and second is
            // the label text. A chip shows as selected when the value read from state equals its
            // key. If the stored value matches no key, no chip in the row is selected.
            P_KINDS.forEach { p ->
                FilterChip(
                    selected = PartnersScreen_lambda_40(state) == p.first,
                    onClick = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_96_lambda_95_lambda_93_lambda_92(p.first, state) },
                    label = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_96_lambda_95_lambda_94(p.second) },
                )
            }
        }
        Text(tr("صفتي"), fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Same pattern as the row above, but keys come from P_PROFILES and are stored in
            // state1.
            P_PROFILES.forEach { p ->
                FilterChip(
                    selected = PartnersScreen_lambda_43(state1) == p.first,
                    onClick = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_101_lambda_100_lambda_98_lambda_97(p.first, state1) },
                    label = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_101_lambda_100_lambda_99(p.second) },
                )
            }
        }
        Text(tr("القطاع"), fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Same pattern again, with keys from P_SECTORS stored in state2.
            P_SECTORS.forEach { p ->
                FilterChip(
                    selected = PartnersScreen_lambda_46(state2) == p.first,
                    onClick = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_106_lambda_105_lambda_103_lambda_102(p.first, state2) },
                    label = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_106_lambda_105_lambda_104(p.second) },
                )
            }
        }
        // The region is only displayed, taken from info.nameAr, so the form offers no way to
        // change it. The same info object is passed to the click handler.
        Text(tr("الولاية") + ": " + info.nameAr, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        // Each field reads its text through one helper and writes every change back through
        // another, both bound to the same state: state3 here, up to state8 for the duration field.
        // A helper paired with the wrong state would show or store text in the wrong field.
        OutlinedTextField(value = PartnersScreen_lambda_49(state3), onValueChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_108_lambda_107(state3, it) }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("العنوان (مثال: أبحث عن شريك لفتح مصنع بـ..)")) })
        // minLines = 3 gives the details field a taller starting height for longer text.
        OutlinedTextField(value = PartnersScreen_lambda_52(state4), onValueChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_110_lambda_109(state4, it) }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("التفاصيل والأهداف")) }, minLines = 3)
        // singleLine keeps the phone number on one line, so Enter does not insert a newline.
        OutlinedTextField(value = PartnersScreen_lambda_55(state5), onValueChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_112_lambda_111(state5, it) }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("رقم الهاتف / واتساب (اختياري)")) }, singleLine = true)
        OutlinedTextField(value = PartnersScreen_lambda_58(state6), onValueChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_114_lambda_113(state6, it) }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("الموقع الإلكتروني (اختياري)")) })
        OutlinedTextField(value = PartnersScreen_lambda_61(state7), onValueChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_116_lambda_115(state7, it) }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("مستند تعريفي (رابط LinkedIn/بروشور — اختياري)")) })
        // This field is also single line, like the phone field.
        OutlinedTextField(value = PartnersScreen_lambda_64(state8), onValueChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_118_lambda_117(state8, it) }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("المدة الزمنية (مثل: 3 سنوات)")) }, singleLine = true)
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The checkbox state is kept in state9, which is passed to the click handler along
            // with the other fields.
            Checkbox(checked = PartnersScreen_lambda_67(state9), onCheckedChange = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_121_lambda_120_lambda_119(state9, it) })
            Text(tr("أتعهد بأن عرضي صادق، وبألا أعد بأرباح مضمونة وألا أطلب مالًا مقدمًا."), fontSize = 12.sp)
        }
        // The handler takes its arguments in an order different from this function's parameters:
        // state3, state4, state11, state12, state9, state10, info, state5, then the chip states
        // and the rest. Any added or reordered argument must follow the handler's own parameter
        // list. The button is enabled only while the value read from state10 is false. The same
        // state10 and the RowScope go to the helper that draws the button content.
        Button(
            onClick = { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_123_lambda_122(scope, state3, state4, state11, state12, state9, state10, info, state5, state, state1, state2, state6, state7, state8, state13, state14, state15, state16, state17, state18, state19) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !PartnersScreen_lambda_31(state10),
        ) { PartnersScreen_lambda_159_lambda_158_lambda_157_lambda_127_lambda_126_lambda_125_lambda_124(state10, this) }
    }
}
