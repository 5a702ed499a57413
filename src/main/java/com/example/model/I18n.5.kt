/*
 * Composable helpers return Arabic source text in the active language, which they read from a
 * composition local.
 */
package com.example.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext

// Composition local for the app language; defaults to Arabic.
val LocalAppLanguage: ProvidableCompositionLocal<AppLanguage> = compositionLocalOf { AppLanguage.ARABIC }

/**
 * Direct translation: pass the Arabic text (the source) and get it in the active language.
 * Makes sure the translations are loaded for the current context first.
 *   tr("مرحبا بك")
 */
@Composable
fun tr(ar: String): String {
    val context = LocalContext.current
    // Runs before the lookup on every call, so translations for this context exist when translate
    // runs.
    I18n.ensureLoaded(context)
    val language = LocalAppLanguage.current
    return I18n.translate(ar, language)
}

/** Format-arg translation: "{0} رسالة" with trf("{0} رسالة", 5). String args are translated too. */
@Composable
fun trf(ar: String, vararg args: Any): String {
    // The template is translated before substitution, so each translation must keep its {n}
    // placeholders.
    var result = tr(ar)
    args.forEachIndexed { idx, arg ->
        val argStr = if (arg is String) tr(arg) else arg.toString()
        // The arg at index idx replaces every "{idx}" in the text. For example, trf("{0} رسالة",
        // 5) puts "5" where "{0}" was.
        result = result.replace("{$idx}", argStr)
    }
    return result
}
