/*
 * Pairs of keys and Arabic labels for partnership kinds, profiles and sectors, with helpers that
 * turn keys into labels, clean phone text and pull a message from a raw response.
 */
package com.example.ui.screens

private val P_KINDS = listOf("seek" to "أبحث عن شريك لمشروعي", "offer" to "أعرض شراكة (أرض أو مشروع)")
private val P_FILTER_KINDS = listOf("" to "الكل", "seek" to "يبحثون عن شريك", "offer" to "يعرضون شراكة")
internal val P_PROFILES = listOf(
    "ENGINEER" to "مهندس زراعي", "INVESTOR" to "مستثمر", "LANDOWNER" to "صاحب أرض",
    "FARMER" to "فلاح", "BREEDER" to "مربّي", "VET" to "بيطري", "OTHER" to "آخر",
)
internal val P_SECTORS = listOf("CROPS" to "محاصيل", "LIVESTOCK" to "مواشي", "BEEKEEPING" to "نحل", "AQUACULTURE" to "مائيات", "OTHER" to "آخر")
internal val P_KIND_BADGE = mapOf("seek" to "يبحث عن شريك", "offer" to "يعرض شراكة")

/**
 * Returns the key itself when no pair matches, so labelOf(P_SECTORS, "X") gives "X".
 */
internal fun labelOf(list: List<Pair<String, String>>, key: String) = list.find { it.first == key }?.second ?: key

internal fun digitsOnly(s: String): String = buildString {
    // Keeps '+' as well as digits, so "+213 55-1" becomes "+213551".
    for (c in s) if (c.isDigit() || c == '+') append(c)
}

/** Converts a local number to WhatsApp international format by replacing a leading 0 with 213. */
internal fun waNumber(phone: String): String {
    // Drops '+' too, so "+213" input is left unchanged.
    val digits = phone.filter { it.isDigit() }
    return if (digits.startsWith("0")) "213" + digits.substring(1) else digits
}

internal fun detailOf(raw: String?, fallback: String): String {
    if (raw.isNullOrBlank()) return fallback
    // Takes only the first "detail" string. A value that contains a quote does not match, so the
    // fallback is used.
    Regex("\"detail\"\\s*:\\s*\"([^\"]+)\"").find(raw)?.let { return it.groupValues[1] }
    return fallback
}
