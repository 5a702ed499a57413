/*
 * Translates Arabic UI strings into the chosen language, using the Arabic text itself as the
 * lookup key. ensureLoaded should run before translations so the generated asset maps are
 * available; until then only the per-language maps in translateCore can match. translate picks a
 * fallback chain per language and, for Latin-script targets, swaps embedded wilaya names to French
 * when nothing matched. translateNow uses the shared current language, which any thread may
 * change.
 */
package com.example.model

import android.content.Context
import org.json.JSONObject

object I18n {
    /** Currently selected language. Default = Arabic. */
    @Volatile
    var current: AppLanguage = AppLanguage.ARABIC



    @Volatile private var loaded = false

    @Volatile private var gen: Map<String, Map<String, String>> = emptyMap()

    /**
     * Loads the asset i18n_generated.json into memory so Arabic strings can be
     * translated to FR/EN/dz/ber even when not listed in the hand-written maps.
     * Idempotent; on any read or parse error the generated maps stay empty.
     */
    fun ensureLoaded(context: Context) {
        // Lock-free fast path; the volatile flag makes a finished load visible to every thread.
        if (loaded) return
        synchronized(this) {
            // Rechecked under the lock so two racing callers read the asset only once.
            if (loaded) return
            gen = try {
                val json = context.applicationContext.assets
                    .open("i18n_generated.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
                val root = JSONObject(json)
                val out = HashMap<String, Map<String, String>>()
                for (lang in listOf("fr", "en", "dz", "ber")) {
                    // A language absent from the JSON gets no map, so its lookups return null.
                    val obj = root.optJSONObject(lang) ?: continue
                    val m = HashMap<String, String>(obj.length() * 2)
                    val keys = obj.keys()
                    while (keys.hasNext()) {
                        val k = keys.next()
                        m[k] = obj.getString(k)
                    }
                    out[lang] = m
                }
                out
            } catch (e: Exception) {
                emptyMap()
            }
            // Set after a failure too, so a broken asset is never retried.
            loaded = true
        }
    }

    private fun lookupGenerated(lang: String, ar: String): String? = gen[lang]?.get(ar)

    private val ARABIC_LETTER = Regex("[\\u0621-\\u064A]")

    /** Replace any embedded Arabic WILAYA names (from WilayasData) with their French names. */
    private fun latinWilayas(text: String): String {
        if (!ARABIC_LETTER.containsMatchIn(text)) return text
        var s = text
        for (w in WilayasData.allWilayas) {
            if (s.contains(w.nameAr)) s = s.replace(w.nameAr, w.nameFr)
        }
        return s
    }

    /** Picks the best available translation for [ar] in [lang], falling back across maps. */
    fun translate(ar: String, lang: AppLanguage): String {
        val t = translateCore(ar, lang)
        // For Latin-script languages, an untranslated string gets its embedded
        // wilaya names replaced with their French names.
        if (lang != AppLanguage.ARABIC && lang != AppLanguage.DARIJA && t == ar) {
            return latinWilayas(t)
        }
        return t
    }

    private fun translateCore(ar: String, lang: AppLanguage): String = when (lang) {
        AppLanguage.ARABIC -> ar
        AppLanguage.FRENCH -> FR[ar] ?: FR2[ar] ?: lookupGenerated("fr", ar) ?: ar
        AppLanguage.ENGLISH -> EN[ar] ?: EN2[ar] ?: lookupGenerated("en", ar) ?: ar
        AppLanguage.DARIJA -> DZ[ar] ?: DZ2[ar] ?: lookupGenerated("dz", ar) ?: ar
        // Tamazight tries its own generated map, then the whole French chain, so it may come back
        // in French.
        AppLanguage.TAMAZIGHT -> lookupGenerated("ber", ar) ?: FR[ar] ?: FR2[ar] ?: lookupGenerated("fr", ar) ?: ar
    }

    /** Translate using the globally-selected language. */
    fun translateNow(ar: String): String = translate(ar, current)
}
