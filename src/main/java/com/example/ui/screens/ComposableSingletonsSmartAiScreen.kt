/*
 * Holds prebuilt composable lambdas for the AI advisor screen: icons, button contents, labels, a
 * loading row and sponsored ad slots. Each is a val in an object, so its lambda is created once
 * and every caller gets the same instance across recompositions. The receiver type decides where a
 * lambda can be passed. RowScope ones fit Row-scoped content slots such as button content, and
 * LazyItemScope ones work only inside a lazy list item. Nothing here holds state, and
 * MaterialTheme colors are read when the lambda composes, so they follow the theme active at that
 * point.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SponsoredAdSlot

/**
 * Singleton holder for Compose lambda wrappers.
 *
 * Text here resolves to the translated Text composable of this package.
 */
object ComposableSingletonsSmartAiScreen {
  // ── AI Icons ──

  val aiIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
          // The tint is fixed white, not taken from MaterialTheme, so it does not change with the
          // theme. The Box has no size of its own and just wraps the 20 dp icon.
          Icon(
            Icons.Default.AutoAwesome, "AI",
            modifier = Modifier.size(20.dp), tint = Color.White
          )
        }
      }

  val cameraIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
          // Follows the same pattern as aiIcon, with a camera glyph and the same fixed white tint
          // and 20 dp size.
          Icon(Icons.Default.PhotoCamera, "Camera", modifier = Modifier.size(20.dp), tint = Color.White)
        }
      }

  /**
   * The icon has a null content description because the text beside it already labels the control.
   * The 4 dp spacer keeps the glyph and text apart inside the Row.
   */
  val cameraButtonContent: @Composable RowScope.() -> Unit =
      {
        Icon(
          Icons.Default.CameraAlt, null,
          modifier = Modifier.size(16.dp), tint = Color.White
        )
        Spacer(Modifier.width(4.dp))
        Text(
          tr("فتح الكاميرا"), color = Color.White,
          fontSize = 11.sp, fontWeight = FontWeight.Bold
        )
      }

  /**
   * The first argument is the slot number and matches the number inside the fourth string. These
   * strings are passed as given, not through tr.
   */
  val sponsoredSlot1: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          1,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.RECTANGLE_BANNER,
          "مساحة إشهارية #1 - مخابر التحاليل الزراعية والتربة",
          "مخصصة لمخابر فحص ملوحة التربة، جودة مياه السقي، وبقايا المبيدات الفلاحية",
          "مخابر التحاليل الزراعية والبيطرية"
        )
      }

  /**
   * Styles alternate by slot number: 1, 3 and 5 use RECTANGLE_BANNER, 2 and 4 use COMPACT_STRIP,
   * and 6 uses MEDIUM_RECTANGLE.
   */
  val sponsoredSlot2: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          2,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.COMPACT_STRIP,
          "مساحة إشهارية #2 - مصانع الأسمدة العضوية والأدوية الفلاحية",
          "مخصصة لكبرى مصانع الأسمدة، الأدوية، وحلول الصحة النباتية المعتمدة",
          "مصانع الأسمدة والأدوية الزراعية"
        )
      }

  val sponsoredSlot3: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          3,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.RECTANGLE_BANNER,
          "مساحة إشهارية #3 - أنظمة السقي بالطاقة الشمسية والمضخات الغاطسة",
          "مخصصة لشركات الطاقة الشمسية ومضخات الآبار الارتوازية للمناطق الصحراوية",
          "شركات الطاقة الشمسية ومضخات الآبار"
        )
      }

  val sponsoredSlot4: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          4,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.COMPACT_STRIP,
          "مساحة إشهارية #4 - مصانع البيوت البلاستيكية وشباك التظليل",
          "مخصصة لمصانع الهياكل الحديدية، البلاستيك الزراعي، وشباك حماية المحاصيل من البرد",
          "مصانع البيوت المحمية والشباك الزراعية"
        )
      }

  val sponsoredSlot5: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          5,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.RECTANGLE_BANNER,
          "مساحة إشهارية #5 - شركات الاستيراد والتصدير والميكنة الكبرى",
          "مخصصة لوكلاء استيراد الحاصدات، الجرارات، وأجهزة قياس الرطوبة الرقمية",
          "موردي ووكلاء الميكنة الفلاحية الكبرى"
        )
      }

  val sponsoredSlot6: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          6,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.MEDIUM_RECTANGLE,
          "مساحة إشهارية #6 - كبرى مجمعات الصناعات التحويلية الغذائية",
          "مخصصة لمصانع معجون الطماطم، عصائر الفواكه، وزيوت الزيتون البكر الممتازة",
          "مجمعات الصناعات التحويلية والغذائية"
        )
      }

  /**
   * Takes the same arguments as sponsoredSlot6, including slot number 6, but is a separate lambda.
   * Editing one leaves the other unchanged.
   */
  val sponsoredSlot6Copy: @Composable LazyItemScope.() -> Unit = {
        SponsoredAdSlot(
          6,
          "المستشار الفلاحي الذكي AI",
          AdSlotStyle.MEDIUM_RECTANGLE,
          "مساحة إشهارية #6 - كبرى مجمعات الصناعات التحويلية الغذائية",
          "مخصصة لمصانع معجون الطماطم، عصائر الفواكه، وزيوت الزيتون البكر الممتازة",
          "مجمعات الصناعات التحويلية والغذائية"
        )
      }

  /**
   * Arrangement.Start follows the layout direction, so under a right-to-left layout the spinner
   * and text sit at the right edge.
   */
  val loadingRow: @Composable LazyItemScope.() -> Unit = {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // A 2 dp stroke keeps the ring thin enough to read at a 20 dp size.
          CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 2.dp
          )
          Spacer(Modifier.width(10.dp))
          // The Arabic sentence goes through tr. Its color and typography come from MaterialTheme
          // at composition time.
          Text(
            tr("المستشار الفلاحي الذكي يحلل الصورة والاستفسار ويجهز الإجابة الدقيقة..."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
          )
        }
      }

  /**
   * The onSurfaceVariant tint keeps this close control lower in contrast than the primary-tinted
   * action icons.
   */
  val removeIcon: @Composable () -> Unit = {
        Icon(
          Icons.Default.Close,
          contentDescription = "Remove",
          modifier = Modifier.size(18.dp),
          tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
      }

  /**
   * The leading emoji is part of the string handed to tr, so any translation lookup sees it too.
   */
  val plantNameLabel: @Composable () -> Unit = {
        Text(
          tr("🌿 ما اسم النبتة؟"),
          fontSize = 10.sp
        )
      }

  val diagnosisLabel: @Composable () -> Unit = {
        Text(
          tr("🔍 تشخيص المرض"),
          fontSize = 10.sp
        )
      }

  /**
   * No size modifier is given, so the Material3 Icon default of 24 dp applies, unlike the 16 to 20
   * dp avatar icons.
   */
  val takePhotoIcon: @Composable () -> Unit = {
        Icon(
          Icons.Default.PhotoCamera,
          contentDescription = "Take Photo of Plant",
          tint = MaterialTheme.colorScheme.primary
        )
      }

  val attachPhotoIcon: @Composable () -> Unit = {
        Icon(
          Icons.Default.AddPhotoAlternate,
          contentDescription = "Attach Photo",
          tint = MaterialTheme.colorScheme.primary
        )
      }

  /**
   * Like the other input-bar icons, this uses a fixed English contentDescription that is not
   * passed through tr.
   */
  val micIcon: @Composable () -> Unit = {
        Icon(
          Icons.Default.Mic,
          contentDescription = "Voice Assistant",
          tint = MaterialTheme.colorScheme.primary
        )
      }

  /**
   * AutoMirrored icons flip horizontally under right-to-left layout, so the arrow points in the
   * reading direction.
   */
  val sendIcon: @Composable () -> Unit = {
        Icon(
          Icons.AutoMirrored.Filled.Send,
          contentDescription = "Send",
          tint = Color.White
        )
      }

  /**
   * Uses the Psychology glyph at 16 dp, smaller than the 20 dp aiIcon, inside a Box that wraps it
   * with no background of its own.
   */
  val aiBadgeIcon: @Composable () -> Unit = {
              Box(contentAlignment = Alignment.Center) {
                Icon(
                  Icons.Default.Psychology, "AI", modifier = Modifier.size(16.dp),
                  tint = Color.White
                )
              }
            }

  val userIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
          // Tinted with the theme primary color instead of fixed white, so it shows on a light
          // surface.
          Icon(
            Icons.Default.Person, "User", modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
          )
        }
      }

  /**
   * The flag character sits outside tr, so only the phrase itself is looked up for translation.
   */
  val reportButtonText: @Composable RowScope.() -> Unit = {
      Text(
        "⚑ ${tr("إبلاغ عن هذه الإجابة")}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 11.sp
      )
    }

  /**
   * Draws nothing. It serves where a composable slot parameter requires a lambda but no content is
   * wanted.
   */
  val emptyContent: @Composable () -> Unit = { }

  /**
   * Has a RowScope receiver, so it fits button content slots just like reportButtonText.
   */
  val cancelButtonText: @Composable RowScope.() -> Unit = {
      Text(tr("إلغاء"))
    }

  val reasonLabel: @Composable () -> Unit =
      { Text(tr("سبب البلاغ")) }
}
