/*
 * Holds fixed composable content blocks as values, so the nearby map screen can pass the same
 * lambda instances into its slots instead of building new ones. Each block draws a single icon or
 * a single text, and most texts pass through tr.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.example.model.tr

// Shared composable content slots used by the nearby map screen.
internal object ComposableSingletonsNearbyMapScreen {

    /**
     * Takes no receiver, so it fits plain composable slots; a null contentDescription gives the
     * icon no accessibility text of its own.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * The RowScope receiver matches row-content slots; the symbol prefix is joined outside tr, so
     * only the words pass through it.
     */
    internal val `lambda$-2107617262`: @Composable RowScope.() -> Unit = {
        Text("\uD83D\uDCCD " + tr("\u0645\u0648\u0642\u0639\u064a"))
    }

    internal val `lambda$-1745224240`: @Composable RowScope.() -> Unit = {
        Text(tr("\u0627\u0628\u062d\u062b \u0641\u064a \u0647\u0630\u0647 \u0627\u0644\u0645\u0646\u0637\u0642\u0629"))
    }

    internal val `lambda$1434319192`: @Composable RowScope.() -> Unit = {
        Text("\uD83D\uDCDE " + tr("\u0627\u062a\u0635\u0627\u0644"))
    }

    /**
     * The only label given straight to Text without tr.
     */
    internal val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Text("WhatsApp")
    }

    /**
     * The only block that sets a size: 11 sp replaces the inherited style's size.
     */
    internal val `lambda$522533035`: @Composable RowScope.() -> Unit = {
        Text(tr("\u0639\u0644\u0649 \u0627\u0644\u062e\u0631\u064a\u0637\u0629"), fontSize = 11.sp)
    }

    internal val hidePresenceButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("\u0625\u062e\u0641\u0627\u0621 \u0645\u0648\u0642\u0639\u064a"))
    }

    internal val showPresenceButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            "\uD83D\uDC41\uFE0F " +
                tr("\u0623\u0638\u0647\u0631 \u0645\u0648\u0642\u0639\u064a \u0627\u0644\u062a\u0642\u0631\u064a\u0628\u064a \u0639\u0644\u0649 \u0627\u0644\u062e\u0631\u064a\u0637\u0629")
        )
    }

    /**
     * Has no RowScope receiver, unlike the blocks around it, so it suits slots that take a bare
     * composable.
     */
    internal val noteLabel: @Composable () -> Unit = {
        Text(tr("\u0645\u0644\u0627\u062d\u0638\u0629 \u0642\u0635\u064a\u0631\u0629 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)"))
    }

    internal val sharePresenceButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("\u0645\u0648\u0627\u0641\u0642\u060c \u0623\u0638\u0647\u0631\u0646\u064a"))
    }
}
