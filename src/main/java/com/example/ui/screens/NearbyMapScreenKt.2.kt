/*
 * Renders a card in a lazy list that shows each of the user's map listings, with a button per
 * listing to set or refresh its location. listingsCard wraps listingsCardContent in a full-width
 * rounded Card and forwards every argument unchanged. Each button first calls
 * nearbyMapScreenLocate with the permission launcher and some of the state holders. When
 * coordinates arrive, it calls placeMyListing in a coroutine on the supplied scope. The caller
 * owns all the state holders; these composables only read listState and pass the rest through.
 */
package com.example.ui.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.WilayaInfo
import com.example.model.tr
import com.example.network.MapMyListingDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Card listing the user's own listings, each with a button that locates the
 * device and then places the listing's point on the map.
 */
@Composable
fun LazyItemScope.listingsCard(listState: MutableState<List<MapMyListingDto>>, context: Context, onPick: (WilayaInfo) -> Unit, launcher: ManagedActivityResultLauncher<String, Boolean>, scope: CoroutineScope, pair: Pair<Double, Double>?, state1: MutableState<Double?>, state2: MutableState<Double?>, state3: MutableState<Bitmap?>, state4: MutableState<String>, state5: MutableState<String?>, state6: MutableState<Double?>, state7: MutableState<String?>, state8: MutableState<String?>, state9: MutableState<String?>, state10: MutableState<Boolean>, state11: MutableState<Boolean>, ) = Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(14.dp),
) {
    // Arguments must stay in this exact order, because several parameters share the type
    // MutableState<Double?> or MutableState<String?>, and a swap would still compile.
    listingsCardContent(listState, context, onPick, launcher, scope, pair, state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11)
}

/**
 * Lays out the card body as a Column with 12dp padding and 6dp gaps, and recomposes when
 * listState.value is replaced.
 */
@Composable
fun ColumnScope.listingsCardContent(listState: MutableState<List<MapMyListingDto>>, context: Context, onPick: (WilayaInfo) -> Unit, launcher: ManagedActivityResultLauncher<String, Boolean>, scope: CoroutineScope, pair: Pair<Double, Double>?, state1: MutableState<Double?>, state2: MutableState<Double?>, state3: MutableState<Bitmap?>, state4: MutableState<String>, state5: MutableState<String?>, state6: MutableState<Double?>, state7: MutableState<String?>, state8: MutableState<String?>, state9: MutableState<String?>, state10: MutableState<Boolean>, state11: MutableState<Boolean>, ) = Column(
    modifier = Modifier.padding(12.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
) {
    // Header and hint text both go through tr before display, and the hint uses onSurfaceVariant
    // at a smaller size so it reads as secondary.
    Text(tr("إعلاناتي على الخريطة"), fontWeight = FontWeight.Bold, fontSize = 14.sp)
    Text(
        tr("ضع نقطة إعلانك ليراها من حولك. تُقرَّب النقطة إلى نحو 1 كم حفاظًا على خصوصيتك."),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
    )
    // Rows are emitted in list order without keys, and an empty list leaves only the header and
    // hint.
    listState.value.forEach { m ->
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label is the emoji from emojiFor(m.kind) followed by the title, with a check
            // mark appended only when hasLocation is true. weight(1f) gives the label the
            // remaining width, so the button keeps its natural size at the row's end.
            Text(
                "${emojiFor(m.kind)} ${m.title}" + if (m.hasLocation) " ✅" else "",
                modifier = Modifier.weight(1f),
                fontSize = 13.sp,
            )
            // The click handler is remembered with context, onPick, launcher, scope, m and pair as
            // keys, so a new lambda is built only when one of those changes.
            OutlinedButton(onClick = remember(context, onPick, launcher, scope, m, pair) {
                {
                    // Locate first, then place the listing at the obtained coordinates.
                    nearbyMapScreenLocate(context, launcher, state1, onPick, state10, state11) { lat, lon ->
                        scope.launch {
                            // Runs inside scope.launch, so placement happens in a coroutine rather
                            // than directly in the location callback; it receives the listing,
                            // coordinates, listState, pair and the remaining state holders.
                            placeMyListing(m, lat, lon, state1, scope, state2, listState, pair, state3, state4, state5, state6, state7, state8, state9)
                        }
                    }
                }
            }) {
                // Button text switches on hasLocation, matching the check mark shown in the row
                // label.
                Text(
                    tr(if (m.hasLocation) "تحديث النقطة" else "ضع موقعي هنا"),
                    fontSize = 11.sp,
                )
            }
        }
    }
}
