/*
 * Holds fixed pieces of screen content as composable lambdas, so each one is built once and reused
 * on every recomposition instead of being recreated. One group forms the card header for the
 * variety picker. Other pieces are the text-field hint, its leading edit icon and its clear icon,
 * sponsored ad slots for a lazy list, and input labels for area, herd size, hive count and
 * irrigation basin volume. The header pieces form a chain: the Surface lambda takes the header Row
 * lambda as its content. That works only because the Row lambda is declared before the Surface
 * lambda.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SponsoredAdSlot

/**
 * Kotlin runs an object's property initializers in the order they appear. Any lambda that refers
 * to another property here must come after that property, or it will capture null.
 */
object ComposableSingletonsVarietySelectionAndCalculatorView {
  /**
   * The header is a Row whose single Column holds a bold title over a smaller subtitle.
   * SpaceBetween has no visible effect while the Row has only one child, but it would push any
   * trailing element added later to the far edge.
   */
  internal val headerContent: @Composable () -> Unit = {
      // Card header
      Row(modifier = Modifier.fillMaxWidth().padding(14.dp),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically) {
        Column {
          // Both strings go through tr before display. The title uses onSurface and the subtitle
          // uses onSurfaceVariant, so the two lines get different emphasis in light and dark
          // themes.
          Text(tr("اختيار الأصناف والأنواع المنتجة \uD83C\uDFF7\uFE0F"),
              fontWeight = FontWeight.ExtraBold,
              fontSize = 15.0.sp,
              color = MaterialTheme.colorScheme.onSurface
          )
          Text(tr("انقر على الصنف لتكييف الحاسبات والتكاليف والأرباح"),
              fontSize = 11.0.sp,
              color=MaterialTheme.colorScheme.onSurfaceVariant
          )
        }
      }
  }
  /**
   * The receiver is LazyItemScope so this can be passed straight in as list item content.
   * Half-alpha surfaceVariant lets the list background show through, and the outlineVariant border
   * marks the card edge.
   */
  internal val headerItem: @Composable LazyItemScope.() -> Unit = {
      Surface(
          modifier = Modifier.fillMaxWidth(),
          shape = RoundedCornerShape(18.dp),
          color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
          border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
          content = headerContent)
  }
  /**
   * The hint text goes through tr like the header text does.
   */
  internal val productSearchPlaceholder: @Composable () -> Unit = {
      Text(tr("اكتب اسم المنتوج هنا..."))
  }
  /**
   * A null contentDescription makes accessibility services skip this icon and treat it as
   * decoration.
   */
  internal val editIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Edit,
          contentDescription = null,
          tint = MaterialTheme.colorScheme.primary)
  }
  /**
   * Unlike the header and hint, this icon's description is a literal string and is not passed
   * through tr.
   */
  internal val clearIcon: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Clear, contentDescription="مسح")
  }
  /**
   * Each ad slot passes a literal title, description and advertiser, none of them through tr.
   * Slots 1 to 4 share one parentCalculatorTitle, and the index distinguishes them.
   */
  internal val adSlot1: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
          1,
          "حاسبة الأصناف الفلاحية", AdSlotStyle.RECTANGLE_BANNER, "مساحة إشهارية #1 - كبرى المشاتل وإنتاج البذور المعتمدة",
          "مخصصة لمشاتل الأشجار المثمرة، منتجي شتلات الخضار، ومضاعفي بذور الحبوب والبطاطا", "مشاتل ومخابر تكثير البذور والشتائل")
  }
  /**
   * Slots alternate between RECTANGLE_BANNER and COMPACT_STRIP.
   */
  internal val adSlot2: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
          2,
          "حاسبة الأصناف الفلاحية", AdSlotStyle.COMPACT_STRIP, "مساحة إشهارية #2 - مصانع الأسمدة والمخصبات العضوية",
          "مخصصة لكبرى مصانع الأسمدة، المنتجات العضوية، وموردي الأدوية الفلاحية في الجزائر",
          "مصانع الأسمدة والمخصبات الزراعية")
  }
  internal val adSlot3: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
          3,
          "حاسبة الأصناف الفلاحية", AdSlotStyle.RECTANGLE_BANNER, "مساحة إشهارية #3 - مصانع ومستوردي الجرارات وأنظمة السقي",
          "مخصصة لوكلاء العتاد الفلاحي، مصانع المحاور الكبرى، وأنابيب السقي بالتقطير",
          "وكلاء ومصانع الميكنة الفلاحية وأنظمة السقي")
  }
  internal val adSlot4: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
          4,
          "حاسبة الأصناف الفلاحية", AdSlotStyle.COMPACT_STRIP, "مساحة إشهارية #4 - مكاتب الدراسات التقنية والجدوى الاقتصادية",
          "مخصصة للمهندسين الاستشاريين، مكاتب إعداد ملفات الدعم الفلاحي والقروض المصرفية", "مكاتب الدراسات الهندسية الفلاحية")
  }
  /**
   * Slots 5 and 6 use a second parentCalculatorTitle, different from the one shared by slots 1 to
   * 4.
   */
  internal val adSlot5: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
          5,
          "حاسبة التكاليف والمردود الفلاحي", AdSlotStyle.RECTANGLE_BANNER, "مساحة إشهارية #5 - مصانع الأعلاف ومكملات التغذية",
          "مخصصة لمطاحن الحبوب، مصانع تغذية الأنعام، ومستوردي الفيتامينات الزراعية",
          "مطاحن ومصانع الأعلاف المركبة")
  }
  /**
   * This is the only slot that uses MEDIUM_RECTANGLE.
   */
  internal val adSlot6: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
          6,
          "حاسبة التكاليف والمردود الفلاحي", AdSlotStyle.MEDIUM_RECTANGLE, "مساحة إشهارية #6 - غرف التبريد والتحويل الصناعي الغذائي",
          "لكراء مستودعات التبريد، خطوط الفرز والتوضيب، ووحدات تصدير التمور والخضار",
          "مستودعات التبريد ومجمعات الصناعات التحويلية")
  }
  /**
   * This is one of four input labels, each passed through tr, matching the area, head-count, hive
   * and basin-volume inputs.
   */
  internal val areaLabel: @Composable () -> Unit = {
      Text(tr("المساحة المزروعة (هكتار)"))
  }
  internal val herdSizeLabel: @Composable () -> Unit = {
      Text(tr("عدد الرؤوس في القطيع / العنبر"))
  }
  internal val hiveCountLabel: @Composable () -> Unit = {
      Text(tr("عدد الخلايا والصناديق العصرية"))
  }
  internal val pondVolumeLabel: @Composable () -> Unit = {
      Text(tr("سعة حوض السقي بالمتر المكعب (م³)"))
  }
}
