/*
 * Keeps the fixed icon and label content of a GPS radar dialog as shared composable lambdas, each
 * created once when the object loads. The two without a receiver fit plain icon slots. The two
 * with a RowScope receiver lay out their icon, spacer and text in a row. None reads state.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsOfflineGpsRadarDialog {
  /**
   * The Box centers the 24 dp icon. The null description marks it as decorative, so accessibility
   * services skip it.
   */
  internal val gpsIcon: @Composable () -> Unit = {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
      Icon(
        Icons.Default.GpsFixed,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = Color(0xFFE5A93C)
      )
    }
  }

  internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Close")
  }

  /**
   * The icon and text use the same tint so they read as one link-styled label.
   */
  internal val openInMapsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      Icons.Default.Map,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
      tint = Color(0xFF1976D2)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text("فتح الموقع على خرائط جوجل (Google Maps)", color = Color(0xFF1976D2), fontWeight = FontWeight.Bold)
  }

  /**
   * With no tint given, the icon takes the surrounding content color, so it matches the text.
   */
  internal val rescanButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      Icons.Default.Refresh,
      contentDescription = null,
      modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text("إعادة المسح GPS")
  }
}
