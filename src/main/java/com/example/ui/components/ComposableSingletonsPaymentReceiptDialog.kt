/*
 * Keeps a title lambda and a RowScope label lambda for a payment receipt dialog; both pass their
 * text through tr.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.example.model.tr

internal object ComposableSingletonsPaymentReceiptDialog {
  /**
   * The emoji is joined outside tr, so only the phrase reaches it.
   */
  internal val titleText: @Composable () -> Unit = {
    Text("🧾 " + tr("وصل الدفع"), fontWeight = FontWeight.Bold)
  }

  internal val closeButtonContent: @Composable RowScope.() -> Unit = {
    Text(tr("إغلاق"))
  }
}
