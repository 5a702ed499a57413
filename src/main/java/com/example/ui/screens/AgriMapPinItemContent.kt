package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.ui.components.SponsoredAdSlot

/** Card row + optional [SponsoredAdSlot] between certain indices. */
internal class AgriMapPinItemContent(
    private val items: List<MapPinItem>,
    private val selectedPin: MutableState<MapPinItem?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Takes the LazyItemScope and the Int index of a lazy list item; the list's item content calls
     * it with both.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
                            // The index must be inside items, because list indexing throws on
                            // anything outside 0 until items.size.
                            val item = items[index]
                            // The click handler is remembered with item as the key. Recompositions
                            // reuse it while the item stays equal, and a different item builds a
                            // fresh one. Reading selectedPin.value here
                            // makes the card recompose whenever the selection changes.
                            Card(
                                modifier = Modifier.fillMaxWidth().clickable(onClick = remember(item) { AgriMapPinSelectAction(item, selectedPin) }),
                                shape = RoundedCornerShape(14.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (selectedPin.value?.id == item.id) {
                                        // Selection is matched by id rather than by whole-object
                                        // equality, so a pin whose other fields changed still
                                        // shows as selected. The highlight is primaryContainer at
                                        // 40% alpha.
                                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f)
                                    } else {
                                        // This branch also covers an empty selection, because the
                                        // safe call yields null, and null only matches an item
                                        // whose id is itself null.
                                        MaterialTheme.colorScheme.surface
                                    }
                                ),
                                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                                content = { AgriMapPinCardContent(item) }
                            )

                            // Sponsored ad slots after items 1, 3, 5 and 7
                            when (index) {
                                // Slots follow the odd indices 1 to 7, and slotId works out to
                                // index / 2 + 2; for example, index 5 gives 2 + 2 = 4. A list with
                                // fewer than two items shows no slot, and indices from 8 up get
                                // none. Each slot is emitted inside the same lazy item as the card
                                // at that index.
                                1 -> {
                                    // The final unnamed string is passed by position, which Kotlin
                                    // allows because every named argument before it sits in its
                                    // declared position.
                                    com.example.ui.components.SponsoredAdSlot(
                                        2,
                                        "خريطة المواقع الفلاحية",
                                        com.example.ui.components.AdSlotStyle.COMPACT_STRIP,
                                        "مساحة إشهارية #2 - صوامع التخزين وشركات نقل المحاصيل",
                                        "مخصصة لشركات النقل اللوجستي ومستودعات شحن الحبوب والتمور",
                                        "شركات النقل واللوجستيك الفلاحي"
                                    )
                                }
                                // Slot 3 uses the rectangle banner, so the styles alternate: a
                                // compact strip, then a banner.
                                3 -> {
                                    com.example.ui.components.SponsoredAdSlot(
                                        3,
                                        "خريطة المواقع الفلاحية",
                                        com.example.ui.components.AdSlotStyle.RECTANGLE_BANNER,
                                        "مساحة إشهارية #3 - كبرى الصيدليات ومخابر الأدوية البيطرية",
                                        "مخصصة لموردي اللقاحات ومخابر التشخيص البيطري الفلاحي",
                                        "صناعة وتوزيع الأدوية البيطرية"
                                    )
                                }
                                // Slot 4 returns to the compact strip after the banner at index 3.
                                5 -> {
                                    com.example.ui.components.SponsoredAdSlot(
                                        4,
                                        "خريطة المواقع الفلاحية",
                                        com.example.ui.components.AdSlotStyle.COMPACT_STRIP,
                                        "مساحة إشهارية #4 - غرف التبريد ووحدات التخزين المرخصة",
                                        "لكراء غرف ومستودعات التبريد الإيجابي والسلبي للمنتجات الزراعية",
                                        "غرف التبريد والتحويل الزراعي"
                                    )
                                }
                                // Index 7 is the last slot, so lists longer than eight items
                                // continue with no further ads.
                                7 -> {
                                    com.example.ui.components.SponsoredAdSlot(
                                        5,
                                        "خريطة المواقع الفلاحية",
                                        com.example.ui.components.AdSlotStyle.RECTANGLE_BANNER,
                                        "مساحة إشهارية #5 - مصانع البيوت البلاستيكية وشبكات السقي",
                                        "مخصصة لمصنعي هياكل البيوت المحمية، البلاستيك الزراعي، والمضخات الغاطسة",
                                        "مصانع البيوت البلاستيكية والعتاد الهيدروليكي"
                                    )
                                }
                            }
    }
}
