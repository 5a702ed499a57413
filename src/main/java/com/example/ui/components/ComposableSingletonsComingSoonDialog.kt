/*
 * Holds two fixed composable lambdas for a notice dialog: a RowScope button body and a message
 * body, each showing a single text passed through tr.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.example.model.tr

/**
 * Both strings go through tr each time the lambda composes, so the shown text follows whatever tr
 * returns then, while the lambda itself is created only once on this object.
 */
internal object ComposableSingletonsComingSoonDialog {

    // Contenu du bouton de confirmation
    internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("\u062d\u0633\u0646\u0627\u064b"))
    }

    // Message d'information
    internal val messageText: @Composable () -> Unit = {
        Text(tr("\u0647\u0630\u0647 \u0627\u0644\u062e\u062f\u0645\u0629 \u0642\u064a\u062f \u0627\u0644\u062a\u0637\u0648\u064a\u0631. \u0633\u0646\u0641\u0639\u0651\u0644\u0647\u0627 \u0639\u0646\u062f \u0631\u0628\u0637\u0647\u0627 \u0628\u0628\u064a\u0627\u0646\u0627\u062a \u062d\u0642\u064a\u0642\u064a\u0629 \u0648\u0645\u0648\u062b\u0648\u0642\u0629 \u0645\u0646 \u0645\u0635\u0627\u062f\u0631\u0647\u0627 \u0627\u0644\u0631\u0633\u0645\u064a\u0629\u060c \u0648\u0644\u0627 \u0646\u0639\u0631\u0636 \u0628\u064a\u0627\u0646\u0627\u062a \u062a\u062c\u0631\u064a\u0628\u064a\u0629."))
    }
}
