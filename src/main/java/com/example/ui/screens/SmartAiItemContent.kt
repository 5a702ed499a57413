/*
 * Renders one row of a chat list: the message at the given position is drawn as a bubble, and at
 * four fixed positions a sponsored slot with fixed Arabic text follows in the same item. The
 * message list is captured once at construction, and each call reads a single index from it.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.ui.ChatMessage
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SponsoredAdSlot

class SmartAiItemContent(private val items: List<ChatMessage>) {
    // Renders one chat message; sponsored slots follow the messages at indexes 0, 2, 4 and 6.
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the list, or the lookup throws IndexOutOfBoundsException; an
        // empty list fails for every index.
        val msg = items[index]
        ChatBubble(msg, items.getOrNull(index - 1)?.takeIf { it.role == "user" }?.text.orEmpty())
        // Odd positions and positions past 6 get only the bubble, so index 3 renders alone, while
        // index 4 adds slot 4.
        if (index == 0) {
            // Slot ids rise as index / 2 + 2, so 0, 2, 4 and 6 map to 2, 3, 4 and 5.
            SponsoredAdSlot(
                2,
                "المستشار الفلاحي الذكي AI",
                AdSlotStyle.COMPACT_STRIP,
                "مساحة إشهارية #2 - مصانع الأسمدة العضوية والأدوية الفلاحية",
                "مخصصة لكبرى مصانع الأسمدة، الأدوية، وحلول الصحة النباتية المعتمدة",
                "مصانع الأسمدة والأدوية الزراعية"
            )
        } else if (index == 2) {
            // The styles alternate between the compact strip and the rectangle banner.
            SponsoredAdSlot(
                3,
                "المستشار الفلاحي الذكي AI",
                AdSlotStyle.RECTANGLE_BANNER,
                "مساحة إشهارية #3 - أنظمة السقي بالطاقة الشمسية والمضخات الغاطسة",
                "مخصصة لشركات الطاقة الشمسية ومضخات الآبار الارتوازية للمناطق الصحراوية",
                "شركات الطاقة الشمسية ومضخات الآبار"
            )
        } else if (index == 4) {
            SponsoredAdSlot(
                4,
                "المستشار الفلاحي الذكي AI",
                AdSlotStyle.COMPACT_STRIP,
                "مساحة إشهارية #4 - مصانع البيوت البلاستيكية وشباك التظليل",
                "مخصصة لمصانع الهياكل الحديدية، البلاستيك الزراعي، وشباك حماية المحاصيل من البرد",
                "مصانع البيوت المحمية والشباك الزراعية"
            )
        } else if (index == 6) {
            SponsoredAdSlot(
                5,
                "المستشار الفلاحي الذكي AI",
                AdSlotStyle.RECTANGLE_BANNER,
                "مساحة إشهارية #5 - شركات الاستيراد والتصدير والميكنة الكبرى",
                "مخصصة لوكلاء استيراد الحاصدات، الجرارات، وأجهزة قياس الرطوبة الرقمية",
                "موردي ووكلاء الميكنة الفلاحية الكبرى"
            )
        }
    }
}
