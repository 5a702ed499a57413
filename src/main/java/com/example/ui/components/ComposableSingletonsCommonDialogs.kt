package com.example.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// ⚠️ COMPONENTS DE DIALOGUE RÉUTILISABLES
internal object ComposableSingletonsCommonDialogs {

    // Bouton de fermeture standard
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text("\u0625\u063a\u0644\u0627\u0642 / Fermer")
    }

    // Titre du dialogue de sélection de langue
    internal val languageDialogTitle: @Composable () -> Unit = {
        Text(
            "\u0627\u062e\u062a\u0631 \u0627\u0644\u0644\u063a\u0629 / Choisissez la langue / Choose Language",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }

    // Icône de fermeture standard
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Close")
    }

    // Placeholder du champ de recherche standard
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("\u0627\u0628\u062d\u062b \u0628\u0631\u0642\u0645 \u0627\u0644\u0648\u0644\u0627\u064a\u0629 \u0623\u0648 \u0627\u0644\u0627\u0633\u0645...")
    }

    // Icône de recherche standard
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search")
    }
}
