/*
 * Holds fixed composable lambdas for the transport screen: a header banner card, icons, field
 * labels and placeholders, a booking-button body, a cancel label, six sponsored ad slots and an
 * empty-results message. Each is a `val` on a singleton object, so one instance is built once and
 * handed to the composables that take it, rather than a new lambda being created on each
 * recomposition. None of them takes parameters or reads outside state other than the theme and the
 * `tr` calls, so their output is the same every time. The banner pieces depend on each other: the
 * card lambda uses the column lambda, which uses the icon and the terms-note lambdas.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CompareArrows
import androidx.compose.material.icons.filled.AddRoad
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SponsoredAdSlot

/** Shared composable lambdas used by the transport screen. */
object ComposableSingletonsTransportScreenKt {
    /**
     * Banner list item: an opaque-colored card whose body is `returnTripsBannerContent`, tagged
     * "retour_a_vide_banner" so tests can find it. The sibling lambda is read only when this one
     * runs, which is after the object is set up, so the declaration order here does not matter.
     */
    internal val returnTripsBannerItem: @Composable LazyItemScope.() -> Unit =
        {
            Card(
                modifier = Modifier.fillMaxWidth().testTag("retour_a_vide_banner"),
                shape = RoundedCornerShape(16.dp),
                colors =
                    CardDefaults.cardColors(
                        containerColor = Color(0xFF1B5E20),
                    ),
                content = returnTripsBannerContent,
            )
        }

    /**
     * Banner body, laid out top to bottom: a header row, a spacer, a description, a spacer, then a
     * tinted note box. Because this lambda is the Card's `content`, it already runs in the card's
     * ColumnScope; the inner Column adds 16.dp padding on all sides.
     */
    internal val returnTripsBannerContent: @Composable ColumnScope.() -> Unit =
        {
            Column(modifier = Modifier.padding(16.dp)) {
                // Centers the icon disc and the two title lines on each other, so a title that
                // wraps to extra lines does not push the disc to the top.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 40.dp circle whose fill is white at 20% alpha, so the card color shows
                    // through and looks lighter. `returnTripsIcon` centers the icon inside it.
                    Surface(
                        modifier = Modifier.size(40.dp),
                        shape = CircleShape,
                        color = Color.White.copy(alpha = 0.2f),
                        content = returnTripsIcon,
                    )
                    // 10.dp horizontal gap between the disc and the title text.
                    Spacer(modifier = Modifier.width(10.dp))
                    // Stacks the title above the subtitle. Both use white text so they can be read
                    // on the card color.
                    Column {
                        Text(
                            text = tr("نظام النقل الفلاحي الذكي (بدون روتور فيد)"),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The subtitle uses 85% alpha, one step below the bold title, which makes
                        // it look secondary.
                        Text(
                            text =
                                tr("Zero Retour à Vide - تقليل تكاليف الفلاح والناقل"),
                            color = Color.White.copy(alpha = 0.85f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // 10.dp vertical gap between the header row and the description.
                Spacer(modifier = Modifier.height(10.dp))
                // Description text with an 18.sp line height, which sets the spacing between the
                // lines of the paragraph when it wraps.
                Text(
                    text =
                        tr("شاحنات التبريد والكاميونات تفرغ سلعها وترجع فارغة (Retour à vide). هنا نوصلو الناقل بالفلاح باش يشحن فالعودة الفارغة ويتفقو على السعر مباشرة."),
                    color = Color.White.copy(alpha = 0.95f),
                    style = MaterialTheme.typography.bodySmall,
                    lineHeight = 18.sp,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A rounded box tinted with white at 15% alpha. It holds the carrier-terms note
                // from `transporterTermsText`, keeping that note apart from the description above.
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = Color.White.copy(alpha = 0.15f),
                    content = transporterTermsText,
                )
            }
        }

    /**
     * Surface content that centers the icon in the full 40.dp circle, because Surface alone does
     * not center its child.
     */
    internal val returnTripsIcon: @Composable () -> Unit =
        {
            Box(contentAlignment = Alignment.Center) {
                // The icon is tinted white to match the banner text. Its content description is
                // plain English and is not passed through `tr`.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.CompareArrows,
                    contentDescription = "Exchange",
                    tint = Color.White,
                )
            }
        }

    /**
     * The terms note is drawn bold at 11.sp. Its padding is 8.dp horizontal and 4.dp vertical, so
     * the text does not touch the edges of the rounded box.
     */
    internal val transporterTermsText: @Composable () -> Unit =
        {
            Text(
                text =
                    tr("🏷️ شروط الناقلين: 2000 دج تدفع مرة واحدة عند التسجيل • عمولة المنصة 2% في الذهاب و 2% في العودة عند توفير الحمولة"),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }

    /**
     * Leading search icon for a text field. The description "Search" is not passed through `tr`.
     */
    internal val searchIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Search",
            )
        }

    /**
     * Label lambdas like this one pass a single fixed string through `tr`. They take no arguments,
     * so they fit any `() -> Unit` label or placeholder slot.
     */
    internal val transporterNameLabel: @Composable () -> Unit =
        {
            Text(text = tr("اسم الناقل / السائق"))
        }

    internal val priceLabel: @Composable () -> Unit =
        {
            Text(text = tr("السعر (دج)"))
        }

    /**
     * Icon for adding a trip. Its description "Add Trip" stays in English.
     */
    internal val addTripIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.AddRoad,
                contentDescription = "Add Trip",
            )
        }

    /**
     * Row-scoped body for a button: a 16.dp phone icon, a 6.dp gap, then a 12.sp label. The
     * RowScope receiver is what lets it be passed as a button's content.
     */
    internal val callButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = "Call",
                modifier = Modifier.size(16.dp),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = tr("حجز وشحن الآن"),
                fontSize = 12.sp,
            )
        }

    /**
     * The example place names are part of the label string itself. They are not a separate hint.
     */
    internal val originLabel: @Composable () -> Unit =
        {
            Text(text = tr("ولاية الانطلاق (مثال: الجزائر العاصمة)"))
        }

    internal val destinationLabel: @Composable () -> Unit =
        {
            Text(text = tr("ولاية الوصول (مثال: بسكرة)"))
        }

    internal val phoneLabel: @Composable () -> Unit =
        {
            Text(text = tr("رقم الهاتف (يظهر للجميع)"))
        }

    /**
     * Row-scoped so it can be used directly as a cancel button's content.
     */
    internal val cancelButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(text = tr("إلغاء"))
        }

    /**
     * Ad slot 2, drawn in the MEDIUM_RECTANGLE style. Slots 2 and 6 use this larger style; slots
     * 1, 3, 4 and 5 use RECTANGLE_BANNER. All six pass the same category string. Each slot has a
     * distinct `pageSlotIndex` from 1 to 6, and each is a separate val, so the screen can place
     * every slot at its own position in the list.
     */
    internal val adSlot2: @Composable LazyItemScope.() -> Unit =
        {
            SponsoredAdSlot(
                2,
                "سوق النقل",
                AdSlotStyle.MEDIUM_RECTANGLE,
                "مساحة إشهارية كبرى #2 - شاحنات التبريد (Frigo)",
                "مخصصة لموردي ومصلحي مبردات الشاحنات ومعدات التبريد",
                "موردي ومصلحي مبردات الشاحنات",
            )
        }

    /**
     * Placeholder for the field that searches by departure or arrival region.
     */
    internal val searchPlaceholder: @Composable () -> Unit =
        {
            Text(text = tr("بحث بولاية الانطلاق أو الوصول..."))
        }

    internal val capacityLabel: @Composable () -> Unit =
        {
            Text(text = tr("الحمولة (طن)"))
        }

    internal val notesLabel: @Composable () -> Unit =
        {
            Text(
                text =
                    tr("ملاحظات إضافية (أوقات الانطلاق، طبيعة الشحنات المقبولة)"),
            )
        }

    /**
     * Ad slot 1 in banner style. The title, subtitle and company name are fixed literals passed
     * without `tr`, unlike the other text in this file.
     */
    internal val adSlot1: @Composable LazyItemScope.() -> Unit =
        {
            SponsoredAdSlot(
                1,
                "سوق النقل",
                AdSlotStyle.RECTANGLE_BANNER,
                "مساحة إشهارية شاغرة #1 - أسطول الشحن والنقل الوطني",
                "مخصصة لمصانع مقطورات الشاحنات، الصهاريج، وورشات التجهيز",
                "مصانع المقطورات وهياكل الشاحنات",
            )
        }

    internal val adSlot3: @Composable LazyItemScope.() -> Unit =
        {
            SponsoredAdSlot(
                3,
                "سوق النقل",
                AdSlotStyle.RECTANGLE_BANNER,
                "مساحة إشهارية #3 - صيانة الشاحنات وقطع الغيار",
                "مخصصة لورشات الميكانيك الكبرى ومستوردي قطع الغيار الثقيلة",
                "ورشات صيانة الشاحنات وتجار قطع الغيار",
            )
        }

    internal val adSlot5: @Composable LazyItemScope.() -> Unit =
        {
            SponsoredAdSlot(
                5,
                "سوق النقل",
                AdSlotStyle.RECTANGLE_BANNER,
                "مساحة إشهارية #5 - شركات التأمين واللوجستيك والشحن",
                "مخصصة لوكالات التأمين على حمولات الفلاحين والشحن السريع",
                "شركات التأمين واللوجستيك",
            )
        }

    /**
     * Ad slot 4. It is declared after slot 5, but the slot number comes from `pageSlotIndex`, not
     * from the order of declaration.
     */
    internal val adSlot4: @Composable LazyItemScope.() -> Unit =
        {
            SponsoredAdSlot(
                4,
                "سوق النقل",
                AdSlotStyle.RECTANGLE_BANNER,
                "مساحة إشهارية #4 - إطارات وزيوت الشاحنات بالجملة",
                "مخصصة لكبار موزعي الإطارات الثقيلة والزيوت الصناعية",
                "موزعي إطارات الشاحنات والزيوت",
            )
        }

    /**
     * Ad slot 6, the second slot in the MEDIUM_RECTANGLE style.
     */
    internal val adSlot6: @Composable LazyItemScope.() -> Unit =
        {
            SponsoredAdSlot(
                6,
                "سوق النقل",
                AdSlotStyle.MEDIUM_RECTANGLE,
                "مساحة إشهارية كبرى #6 - محطات الخدمات والوقود الكبرى",
                "مخصصة لمحطات الوقود والاستراحة وقطع غيار الطرق السريعة",
                "محطات الخدمات الكبرى والاستراحة",
            )
        }

    /**
     * List item for an empty result: a full-width column with 20.dp vertical padding and both
     * lines centered horizontally.
     */
    internal val emptyTripsItem: @Composable LazyItemScope.() -> Unit =
        {
            Column(
                modifier =
                    Modifier.fillMaxWidth().padding(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = tr("لا توجد رحلات مطابقة لمعايير البحث حالياً"),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // A muted hint drawn in the theme's onSurfaceVariant color at 11.sp.
                // TextAlign.Center keeps the lines centered if the hint wraps, which Column
                // alignment alone would not do.
                Text(
                    text =
                        tr("انشر رحلتك بالضغط على +"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
}
