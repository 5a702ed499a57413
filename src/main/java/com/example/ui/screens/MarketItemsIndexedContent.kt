/*
 * Renders one row of a lazy list of market items, chosen by the row index. The constructor
 * captures the list, the translated strings, the wallet balance, the shared editing state and
 * every callback. invoke binds each callback to the row's item before handing it to the card and
 * the shared action row. Rows at indices 0, 2, 4 and 6 also get a spacer and one sponsored ad slot
 * below the actions.
 */
package com.example.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.data.MarketItemEntity
import com.example.model.TranslationStrings
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SharedItemActions
import com.example.ui.components.SponsoredAdSlot

import kotlin.jvm.internal.Lambda

/**
 * Holds everything a row needs, so invoke can be called per index with no other data. editingItem
 * is state owned by the caller and written here, which lets the caller see which item is being
 * edited.
 */
class MarketItemsIndexedContent(
    private val items: List<MarketItemEntity>,
    private val strings: TranslationStrings,
    private val onToggleFavorite: (MarketItemEntity) -> Unit,
    private val context: Context,
    private val onDeleteItem: (MarketItemEntity) -> Unit,
    private val onReportItem: (MarketItemEntity) -> Unit,
    private val commissionFor: (Long) -> Long,
    private val walletDzd: Long,
    private val onDeclareDeal: (MarketItemEntity, Long) -> Unit,
    private val onOpenWallet: () -> Unit,
    private val editingItem: MutableState<MarketItemEntity?>
) : Lambda<Unit>(4) {
    
    /**
     * Stacks the item card and its action row in a top-aligned, full-width column. It then appends
     * at most one ad, picked by the else-if chain on index.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie in 0 until items.size, or the lookup throws IndexOutOfBoundsException.
        // The list's item count must therefore match items.
        val item = items[index]
        
        // Render the standard item card
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 1. Render standard card
            MarketItemCard(
                item = item,
                strings = strings,
                onToggleFavorite = { onToggleFavorite(item) },
                onShare = { shareMarketItemTrustedSeller(context, item) }
            )
            // Arguments are positional, so their order must match the parameters of
            // SharedItemActions. commissionFor is passed unbound, while onDeclareDeal gets the
            // item plus the Double that the action row supplies. The total is price times quantity
            // rounded to the nearest whole: for example, 12.5 × 3 = 37.5 rounds up to 38.
            SharedItemActions(
                item.isUserCreated,
                { onDeleteItem(item) },
                { onReportItem(item) },
                "تم البيع",
                commissionFor,
                walletDzd,
                { onDeclareDeal(item, it) },
                onOpenWallet,
                { editingItem.value = item },
                Math.round(item.priceDzd * item.quantity),
                item.reports
            )

            // 2. Sponsored ad slots after the items at indices 0, 2, 4 and 6
            if (index == 0) {
                // Ad slot #2: medium rectangle under the first item
                Spacer(modifier = Modifier.height(6.dp))
                // Ad numbers follow index / 2 + 2: index 0 gives 2, 2 gives 3, 4 gives 4 and 6
                // gives 5. All four slots share the same market name.
                SponsoredAdSlot(
                    2,
                    "سوق المحاصيل",
                    AdSlotStyle.MEDIUM_RECTANGLE,
                    "مساحة إشهارية كبرى #2 - سوق المواشي والأعلاف",
                    "مخصصة لمصانع الأعلاف المركزة والمذابح الصناعية",
                    "مصانع الأعلاف المركزة وتغذية الأنعام"
                )
            } else if (index == 2) {
                // Ad slot #3: rectangle banner under the third item
                Spacer(modifier = Modifier.height(6.dp))
                SponsoredAdSlot(
                    3,
                    "سوق المحاصيل",
                    AdSlotStyle.RECTANGLE_BANNER,
                    "مساحة إشهارية #3 - قسم الآلات والجرارات الفلاحية",
                    "مخصصة لمستوردي ووكلاء الجرارات ومعدات الحصاد",
                    "وكلاء العتاد الفلاحي وقطع الغيار"
                )
            } else if (index == 4) {
                // Ad slot #4: rectangle banner under the fifth item
                Spacer(modifier = Modifier.height(6.dp))
                SponsoredAdSlot(
                    4,
                    "سوق المحاصيل",
                    AdSlotStyle.RECTANGLE_BANNER,
                    "مساحة إشهارية #4 - مصانع الأسمدة والمبيدات المعتمدة",
                    "مخصصة للمصانع الكيميائية وموزعي الأسمدة العضوية",
                    "مصانع الأسمدة والمبيدات الزراعية"
                )
            } else if (index == 6) {
                // Ad slot #5: rectangle banner under the seventh item
                Spacer(modifier = Modifier.height(6.dp))
                // This is the last slot. Odd rows and rows past index 6 get no ad, and a list with
                // fewer than seven items never shows this one.
                SponsoredAdSlot(
                    5,
                    "سوق المحاصيل",
                    AdSlotStyle.RECTANGLE_BANNER,
                    "مساحة إشهارية #5 - غرف التبريد ووحدات التخزين والتوضيب",
                    "مخصصة لأصحاب مستودعات التبريد وصناعة الصناديق والكرتون",
                    "مستودعات التبريد والتوضيب والتغليف"
                )
            }
        }
    }
}
