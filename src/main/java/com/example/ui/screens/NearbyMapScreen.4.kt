/*
 * The result card of another version of the nearby map: a full-width Card that hands its column,
 * with numbered state slots, to nearbyCardBody. No file defines nearbyCardBody, and its slots name
 * no values, so this piece stays out of the build (README). The card body, dial and WhatsApp
 * actions and the results summary that stood here are in NearbyMapScreen.kt.
 */
package com.example.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.model.trf
import com.example.network.MapItemDto
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the shared card body in a full-width Card with 14 dp corners and passes every argument
 * unchanged to nearbyCardBody.
 */
@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.NearbyResultCard(
    scope: CoroutineScope,
    pos: Pair<*, *>,
    context: Context,
    function: (Any?) -> Unit,
    launcher: ManagedActivityResultLauncher<*, *>,
    counted: MutableState<Int>,
    items: MutableState<List<MapItemDto>>,
    empty: MutableState<Boolean>,
    slotState3: MutableState<*>,
    slotState4: MutableState<*>,
    slotState5: MutableState<*>,
    slotState6: MutableState<*>,
    slotState7: MutableState<*>,
    slotState8: MutableState<*>,
    slotState9: MutableState<*>,
    slotState10: MutableState<*>,
    slotState11: MutableState<*>,
    slotState12: MutableState<*>,
    slotState13: MutableState<*>,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
    ) {
        // this is the Card content's ColumnScope, passed last as the receiver so that
        // nearbyCardBody lays out its children inside the card's column.
        nearbyCardBody(scope, pos, context, function, launcher, counted, items, empty, slotState3, slotState4, slotState5, slotState6, slotState7, slotState8, slotState9, slotState10, slotState11, slotState12, slotState13, this)
    }
}
