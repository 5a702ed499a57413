/*
 * Renders one row of a lazy list of transport trips. Each row shows the trip card, its shared
 * action bar and, at certain positions, a sponsored ad below them. TransportTripItemContent holds
 * the list and every handler once, and the list calls invoke per index, which looks the trip up by
 * position. Callbacks are wrapped in remember keyed on the trip, so a row keeps the same lambda
 * instances across recompositions. Editing is signalled by writing the trip into a MutableState
 * supplied by the caller.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.TransportTripEntity
import com.example.model.TranslationStrings
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SharedItemActions
import com.example.ui.components.SponsoredAdSlot

/**
 * All values are fixed private vals, so any change to the list or a handler needs a new instance;
 * per-row work happens only in invoke.
 */
class TransportTripItemContent(
    private val items: List<TransportTripEntity>,
    private val strings: TranslationStrings,
    private val context: Context,
    private val onDeleteTrip: (TransportTripEntity) -> Unit,
    private val onReportTrip: (TransportTripEntity) -> Unit,
    private val commissionFor: (Long) -> Long,
    private val walletDzd: Long,
    private val onDeclareDeal: (TransportTripEntity, Long) -> Unit,
    private val onOpenWallet: () -> Unit,
    private val editingTripDelegate: MutableState<TransportTripEntity?>,
) {
    /**
     * The index must lie inside items, since items[index] throws otherwise; the ad blocks below
     * use the same index, so list order decides which trip carries which ad.
     */
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
                        val trip = items[index]
                        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            // remember runs onTripOpen once per trip and context pair and caches
                            // its result as onClick, so onTripOpen builds the click handler
                            // instead of running on click.
                            TransportTripCard(trip = trip, strings = strings, onClick = remember(trip, context) { onTripOpen(context, trip) })
                            val isMine = trip.isMine
                            // Each wrapper lambda is remembered with its handler and trip as keys,
                            // so SharedItemActions gets identical instances while the trip is
                            // unchanged. commissionFor, walletDzd and onOpenWallet pass through
                            // untouched. Edit stores the trip in editingTripDelegate for whoever
                            // observes that state. amountDzd rounds half up, so a price of 1499.5
                            // becomes 1500.
                            SharedItemActions(
                                isOwner = isMine,
                                onDelete = remember(onDeleteTrip, trip) { { onDeleteTrip(trip) } },
                                onReport = remember(onReportTrip, trip) { { onReportTrip(trip) } },
                                statusText = "تمت الرحلة",
                                feeCalculator = commissionFor,
                                balance = walletDzd,
                                onPay = remember(onDeclareDeal, trip) { { amount: Long -> onDeclareDeal(trip, amount) } },
                                onDismiss = onOpenWallet,
                                onAccept = remember(trip) { { editingTripDelegate.value = trip } },
                                amount = Math.round(trip.priceDzd),
                                reportCount = trip.reports,
                            )

                            // Sponsored ad slots after the first, third, fifth and seventh trips.
                            if (index == 0) {
                                // The ad lives in the same Column as the trip, so it scrolls with
                                // that row and appears only if the list reaches that index; three
                                // trips show only slots 2 and 3.
                                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                                SponsoredAdSlot(
                                    2,
                                    "سوق النقل",
                                    AdSlotStyle.MEDIUM_RECTANGLE,
                                    "مساحة إشهارية كبرى #2 - شاحنات التبريد (Frigo)",
                                    "مخصصة لموردي ومصلحي مبردات الشاحنات ومعدات التبريد",
                                    "موردي ومصلحي مبردات الشاحنات"
                                )
                            }
                            // Slot ids are fixed per position rather than computed from the index,
                            // so index 2 maps to slot 3.
                            if (index == 2) {
                                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                                SponsoredAdSlot(
                                    3,
                                    "سوق النقل",
                                    AdSlotStyle.RECTANGLE_BANNER,
                                    "مساحة إشهارية #3 - صيانة الشاحنات وقطع الغيار",
                                    "مخصصة لورشات الميكانيك الكبرى ومستوردي قطع الغيار الثقيلة",
                                    "ورشات صيانة الشاحنات وتجار قطع الغيار"
                                )
                            }
                            if (index == 4) {
                                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                                SponsoredAdSlot(
                                    4,
                                    "سوق النقل",
                                    AdSlotStyle.RECTANGLE_BANNER,
                                    "مساحة إشهارية #4 - إطارات وزيوت الشاحنات بالجملة",
                                    "مخصصة لكبار موزعي الإطارات الثقيلة والزيوت الصناعية",
                                    "موزعي إطارات الشاحنات والزيوت"
                                )
                            }
                            // Index 6 is the last position with an ad; trips from index 7 on show
                            // only the card and actions.
                            if (index == 6) {
                                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                                SponsoredAdSlot(
                                    5,
                                    "سوق النقل",
                                    AdSlotStyle.RECTANGLE_BANNER,
                                    "مساحة إشهارية #5 - شركات التأمين واللوجستيك والشحن",
                                    "مخصصة لوكالات التأمين على حمولات الفلاحين والشحن السريع",
                                    "شركات التأمين واللوجستيك"
                                )
                            }
                        }
    }
}
