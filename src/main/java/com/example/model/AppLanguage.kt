/*
 * Languages the app supports, each with a short code and two display names.
 */
package com.example.model

// Système multilingue (5 langues supportées)
enum class AppLanguage(
    val code: String, 
    val displayName: String, 
    val nativeName: String
) {
    ARABIC("ar", "العربية الفصحى", "العربية"),
    DARIJA("dz", "الدارجة الجزائرية", "الدارجة"),
    TAMAZIGHT("ber", "ⵜⴰⵎⴰⵣⵉⵖⵜ", "تمازيغت"),
    FRENCH("fr", "Français", "Français"),
    ENGLISH("en", "English", "English");

    /**
     * Only Arabic and Darija are right-to-left; Tamazight is not.
     */
    val isRtl: Boolean get() = this == ARABIC || this == DARIJA
}
