/*
 * Holds fixed pieces of Compose UI for a jobs and consultations screen as vals of one object. Each
 * lambda is built once, when the object is initialized, and every later read returns that same
 * instance. None of them takes parameters or reads outside state. They fall into three groups:
 * icons and tr-wrapped labels with no receiver, lazy-list items with a LazyItemScope receiver, and
 * button contents with a RowScope receiver. A caller picks a lambda by name and must invoke it in
 * a scope that matches its receiver type.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.ProsDirectoryCard
import com.example.ui.components.SponsoredAdSlot

// Text resolves to the translated Text declared in this package.
internal object JobsAdvisoryScreenSingletons {
  /**
   * Each icon passes a fixed English content description, so accessibility services announce that
   * word. This lambda and the next differ only in icon and description.
   */
  internal val jobsTabIcon: @Composable () -> Unit = {
      Icon(Icons.Default.Work, "Jobs")
  }

  internal val consultsTabIcon: @Composable () -> Unit = {
      Icon(Icons.Default.MedicalServices, "Consults")
  }

  /**
   * Label lambdas pass their literal through tr before Text, so whatever tr returns is what Text
   * shows. The literal written here is the only input.
   */
  internal val allFilterLabel: @Composable () -> Unit = {
      Text(tr("الكل"))
  }

  internal val offersFilterLabel: @Composable () -> Unit = {
      Text(tr("عروض عمل (مزارع تطلب)"))
  }

  internal val requestsFilterLabel: @Composable () -> Unit = {
      Text(tr("طلبات عمل (عمال وتقنيين)"))
  }

  /**
   * First of six sponsored slots. The leading integers run 1 to 6 across the object with no
   * repeat, and all six share the same second argument, so rewording that text means editing every
   * slot. Slots 2 and 6 use MEDIUM_RECTANGLE; the rest use RECTANGLE_BANNER.
   */
  internal val adSlot1: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
           1,
           "سوق التوظيف والخبرات",
           AdSlotStyle.RECTANGLE_BANNER,
           "مساحة إشهارية شاغرة #1 - التوظيف والشركات الفلاحية",
           "مخصصة للمزارع الكبرى، مجمعات الصناعات الغذائية، ومصانع الألبان",
           "مجمعات الصناعات الغذائية والمزارع النموذجية"
      )
  }

  /**
   * Empty-state item. The Column fills the width, so CenterHorizontally centers both lines across
   * the whole item rather than within a wrapped width. The 20.dp vertical padding applies above
   * and below, adding 40.dp in total around the text.
   */
  internal val emptyJobsItem: @Composable LazyItemScope.() -> Unit = {
      Column(
          modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
          horizontalAlignment = Alignment.CenterHorizontally
      ) {
          Text(
              tr("لا توجد عروض أو طلبات في هذا القسم حالياً"),
              fontWeight = FontWeight.Bold,
              style = MaterialTheme.typography.bodyMedium
          )
          // Hint line: the smaller 11.sp size and the onSurfaceVariant color set it apart from the
          // bold line above.
          Text(
              tr("كن أول من ينشر عرضًا أو طلب عمل بالضغط على الزر أدناه"),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              fontSize = 11.sp
          )
      }
  }

  /**
   * The RowScope receiver means this must be invoked inside a row, such as a Material3 button's
   * content. The icon is pinned to 16.dp, and the 6.dp Spacer separates it from the 12.sp label.
   */
  internal val callButtonContent: @Composable RowScope.() -> Unit = {
      Icon(Icons.Default.Phone, "Call", Modifier.size(16.dp))
      Spacer(Modifier.width(6.dp))
      Text(tr("اتصال"), fontSize = 12.sp)
  }

  internal val adSlot2: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
           2,
           "سوق التوظيف والخبرات",
           AdSlotStyle.MEDIUM_RECTANGLE,
           "مساحة إشهارية كبرى #2 - معاهد ومراكز التكوين الفلاحي",
           "مخصصة لمعاهد التكوين الفلاحي، الجامعات، ومراكز التدريب المهني",
           "معاهد التكوين الفلاحي ومراكز التدريب"
      )
  }

  internal val adSlot3: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
           3,
           "سوق التوظيف والخبرات",
           AdSlotStyle.RECTANGLE_BANNER,
           "مساحة إشهارية #3 - مكاتب الدراسات والجدوى الفلاحية",
           "مخصصة للمهندسين الاستشاريين، مكاتب دراسات الاستثمار وبنك بدر",
           "مكاتب الدراسات الفلاحية والجدوى الاقتصادية"
      )
  }

  internal val adSlot4: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
           4,
           "سوق التوظيف والخبرات",
           AdSlotStyle.RECTANGLE_BANNER,
           "مساحة إشهارية #4 - مخابر التحاليل الزراعية والبيطرية",
           "مخصصة لمخابر فحص التربة، المياه، وجودة الأعلاف والمتبقيات",
           "مخابر التحاليل الزراعية والبيطرية المعتمدة"
      )
  }

  internal val adSlot5: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
           5,
           "سوق التوظيف والخبرات",
           AdSlotStyle.RECTANGLE_BANNER,
           "مساحة إشهارية #5 - شركات التوظيف ومجمعات الصناعة الزراعية",
           "مخصصة لكبرى شركات استقدام وتوظيف التقنيين والمهندسين الزراعيين",
           "شركات التوظيف المتخصصة"
      )
  }

  internal val adSlot6: @Composable LazyItemScope.() -> Unit = {
      SponsoredAdSlot(
           6,
           "سوق التوظيف والخبرات",
           AdSlotStyle.MEDIUM_RECTANGLE,
           "مساحة إشهارية كبرى #6 - الصالونات والمعارض الفلاحية الكبرى",
           "مخصصة لمنظمي المعارض الفلاحية الوطنية SIPSA وصالونات التصدير",
           "منظمي الصالونات والمعارض الفلاحية"
      )
  }

  /**
   * Wraps ProsDirectoryCard with no arguments so it can be emitted as a lazy-list item, like the
   * slots above.
   */
  internal val prosDirectoryItem: @Composable LazyItemScope.() -> Unit = {
      ProsDirectoryCard()
  }

  /**
   * Title item, set in titleMedium and made bold through the explicit fontWeight.
   */
  internal val addJobTitleItem: @Composable LazyItemScope.() -> Unit = {
      Text(
          tr("نشر طلب أو عرض عمل فلاحي"),
          fontWeight = FontWeight.Bold,
          style = MaterialTheme.typography.titleMedium
      )
  }

  /**
   * From here on, the no-receiver labels can fill any content parameter typed () -> Unit.
   */
  internal val jobOfferChipLabel: @Composable () -> Unit = {
      Text(tr("عرض عمل (مزرعة تطلب)"))
  }

  internal val jobRequestChipLabel: @Composable () -> Unit = {
      Text(tr("طلب عمل (عامل يبحث)"))
  }

  internal val jobTitleLabel: @Composable () -> Unit = {
      Text(tr("عنوان الإعلان"))
  }

  internal val jobRegionLabel: @Composable () -> Unit = {
      Text(tr("الولاية ومكان العمل"))
  }

  internal val jobWageLabel: @Composable () -> Unit = {
      Text(tr("الراتب / اليومية التقديرية"))
  }

  internal val jobPhoneLabel: @Composable () -> Unit = {
      Text(tr("رقم الهاتف للتواصل (يظهر للجميع)"))
  }

  internal val jobDetailsLabel: @Composable () -> Unit = {
      Text(tr("التفاصيل وشروط العمل"))
  }

  /**
   * The same literal appears in two separate RowScope vals, here and further down. A wording
   * change has to be made in both.
   */
  internal val cancelJobButtonContent: @Composable RowScope.() -> Unit = {
      Text(tr("إلغاء"))
  }

  internal val publishJobButtonContent: @Composable RowScope.() -> Unit = {
      Text(tr("نشر الإعلان"))
  }

  /**
   * These labels and the two RowScope lambdas after them are a second set of texts, kept apart
   * from the job-posting labels above.
   */
  internal val questionTitleLabel: @Composable () -> Unit = {
      Text(tr("موضوع الاستشارة"))
  }

  internal val questionDetailsLabel: @Composable () -> Unit = {
      Text(tr("اشرح الأعراض أو الحالة بالتفصيل..."))
  }

  internal val cancelQuestionButtonContent: @Composable RowScope.() -> Unit = {
      Text(tr("إلغاء"))
  }

  internal val sendQuestionButtonContent: @Composable RowScope.() -> Unit = {
      Text(tr("إرسال السؤال"))
  }
}
