/*
 * Keeps the fixed, stateless pieces of the agri map screen as ready-made composable values: header
 * parts, icons, button and filter chip contents, a caption and two sponsored ad slots. Each value
 * is built once through composableLambdaInstance with its own integer key and tracked set to
 * false, since no lambda captures changing state; the ones with a RowScope or LazyItemScope
 * receiver are plain composable functions, as the cast of a runtime lambda to those types fails.
 * The screen can then pass the same instance as a slot argument on every recomposition. The
 * values are independent of each other except that headerTitle draws mapBadge inside its circle.
 * The unchecked casts turn the returned lambda object back into plain function types.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Grass
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SponsoredAdSlot

// Stateless composable lambdas of the agri map screen, each created once under a fixed key.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsAgriMapScreen {
  /**
   * Centers a 20 dp map icon tinted with the theme primary color. It fills the 36 dp circle in
   * headerTitle, which leaves (36 - 20) / 2 = 8 dp of space on each side.
   */
  val mapBadge: @Composable () -> Unit =
      composableLambdaInstance(1834310619, false, @Composable {
        Box(contentAlignment = Alignment.Center) {
          Icon(
              imageVector = Icons.Default.Map,
              contentDescription = "Map",
              modifier = Modifier.size(20.dp),
              tint = MaterialTheme.colorScheme.primary,
          )
        }
      }) as @Composable () -> Unit

  /**
   * Lays out a circular badge, a 10 dp gap and a two-line title column in one row. The theme
   * colors and typography are read each time this composes, so a theme change restyles it without
   * building a new lambda.
   */
  val headerTitle: @Composable () -> Unit =
      composableLambdaInstance(-1320821732, false, @Composable {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
          // mapBadge is read only when this body runs, after the object has finished initializing,
          // so the header never gets an uninitialized badge.
          Surface(
              modifier = Modifier.size(36.dp),
              shape = CircleShape,
              color = MaterialTheme.colorScheme.primaryContainer,
              content = mapBadge,
          )
          Spacer(modifier = Modifier.width(10.dp))
          // Stacks the bold titleMedium heading above the smaller subtitle, both aligned to the
          // start edge. Arrangement.Top and Alignment.Start are the Column defaults written out
          // explicitly.
          Column(
              modifier = Modifier,
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
          ) {
            Text(
                text = "خريطة ميرازاد الفلاحية 🇩🇿",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The primary color and labelSmall style set this subtitle apart from the heading
            // above it.
            Text(
                text = "أسواق الجملة • الشاحنات الحية • المزارع • البياطرة",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall,
            )
          }
        }
      }) as @Composable () -> Unit

  /**
   * The auto-mirrored arrow flips in right-to-left layouts, so it points the right way next to the
   * Arabic text used across the screen.
   */
  val backIcon: @Composable () -> Unit =
      composableLambdaInstance(1139024763, false, @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
      }) as @Composable () -> Unit

  /**
   * The RowScope receiver lets this be passed as a button's content slot. It lays out a 16 dp
   * icon, a 4 dp gap and a bold label side by side.
   */
  val gpsButtonContent: @Composable RowScope.() -> Unit =
      @Composable fun RowScope.() {
        Icon(
            imageVector = Icons.Default.MyLocation,
            contentDescription = "GPS",
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "موقعي GPS",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
      }

  /**
   * Each filter label includes its count inside the literal string, so the number shown changes
   * only when the text itself is edited.
   */
  val allFilterLabel: @Composable () -> Unit =
      composableLambdaInstance(-1504584722, false, @Composable { Text(text = "الكل (10)") }) as @Composable () -> Unit

  /**
   * A null contentDescription marks the icon as decorative for accessibility services. All filter
   * icons share the 16 dp size, so the chips line up.
   */
  val allFilterIcon: @Composable () -> Unit =
      composableLambdaInstance(-1307213685, false, @Composable {
        Icon(
            imageVector = Icons.Default.Layers,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
      }) as @Composable () -> Unit

  /**
   * Like the other filter labels, this uses the default Text style with no styling of its own.
   */
  val marketsFilterLabel: @Composable () -> Unit =
      composableLambdaInstance(390199319, false, @Composable {
        Text(text = "أسواق الجملة (5)")
      }) as @Composable () -> Unit

  val marketsFilterIcon: @Composable () -> Unit =
      composableLambdaInstance(1085204852, false, @Composable {
        Icon(
            imageVector = Icons.Default.Storefront,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
      }) as @Composable () -> Unit

  val trucksFilterLabel: @Composable () -> Unit =
      composableLambdaInstance(1591340662, false, @Composable {
        Text(text = "شاحنات النقل (2)")
      }) as @Composable () -> Unit

  val trucksFilterIcon: @Composable () -> Unit =
      composableLambdaInstance(-2008621101, false, @Composable {
        Icon(
            imageVector = Icons.Default.LocalShipping,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
      }) as @Composable () -> Unit

  val farmsFilterLabel: @Composable () -> Unit =
      composableLambdaInstance(-1502485291, false, @Composable {
        Text(text = "مزارع نموذجية (2)")
      }) as @Composable () -> Unit

  val farmsFilterIcon: @Composable () -> Unit =
      composableLambdaInstance(-807479758, false, @Composable {
        Icon(
            imageVector = Icons.Default.Grass,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
      }) as @Composable () -> Unit

  val vetsFilterLabel: @Composable () -> Unit =
      composableLambdaInstance(-301343948, false, @Composable {
        Text(text = "بياطرة وخبراء (1)")
      }) as @Composable () -> Unit

  val vetsFilterIcon: @Composable () -> Unit =
      composableLambdaInstance(393661585, false, @Composable {
        Icon(
            imageVector = Icons.Default.MedicalServices,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
      }) as @Composable () -> Unit

  val mapCaption: @Composable () -> Unit =
      composableLambdaInstance(1445752004, false, @Composable {
        // The caption uses a fixed opaque color literal instead of a theme color, so its color
        // stays the same whatever theme is active. The 8 dp horizontal and 4 dp vertical padding
        // keep the text away from its container's edges.
        Text(
            text = "الخريطة الفلاحية التفاعلية • انقر على أي نقطة لعرض التفاصيل",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color(0xFF37474F),
            style = MaterialTheme.typography.labelSmall,
        )
      }) as @Composable () -> Unit

  /**
   * At 18 dp, this close icon is slightly larger than the 16 dp icons used in the filters and
   * buttons.
   */
  val closeIcon: @Composable () -> Unit =
      composableLambdaInstance(-1125531333, false, @Composable {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            modifier = Modifier.size(18.dp),
        )
      }) as @Composable () -> Unit

  /**
   * Follows the GPS button layout but uses a 6 dp gap and a label in the default text style with
   * no bold weight.
   */
  val routeButtonContent: @Composable RowScope.() -> Unit =
      @Composable fun RowScope.() {
        Icon(
            imageVector = Icons.Default.Directions,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "مسار GPS")
      }

  /**
   * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item.
   */
  val topAdSlot: @Composable LazyItemScope.() -> Unit =
      @Composable fun LazyItemScope.() {
        // Slot 1 uses the rectangle banner style. All of its texts are fixed here, so nothing
        // about this ad depends on the screen's state.
        SponsoredAdSlot(
            1,
            "خريطة المواقع الفلاحية",
            AdSlotStyle.RECTANGLE_BANNER,
            "مساحة إشهارية #1 - مصانع ووكلاء الميكنة والجرارات",
            "مخصصة للمصانع والوكلاء المعتمدين لقطع الغيار والصيانة الزراعية عبر الولايات",
            "وكلاء ومصانع المعدات الزراعية",
        )
      }

  val bottomAdSlot: @Composable LazyItemScope.() -> Unit =
      @Composable fun LazyItemScope.() {
        // Slot 6 passes the same contextKey string as slot 1, so slotNumber and the medium
        // rectangle style are what tell the two ads apart.
        SponsoredAdSlot(
            6,
            "خريطة المواقع الفلاحية",
            AdSlotStyle.MEDIUM_RECTANGLE,
            "مساحة إشهارية #6 - أسواق الجملة الوطنية وشركات التصدير",
            "مخصصة لوكلاء أسواق الجملة الكبرى (Boufarik, Chalghoum El Aid, Maghnia) ومجمعات التصدير",
            "وكلاء أسواق الجملة ومصدري المنتجات الفلاحية",
        )
      }
}
