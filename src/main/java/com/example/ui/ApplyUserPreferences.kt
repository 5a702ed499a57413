/*
 * Copies stored user preferences into the view model's language and wilaya state, then refreshes
 * the weather for that wilaya.
 */
package com.example.ui

import com.example.data.UserPreferencesEntity
import com.example.model.AppLanguage
import com.example.model.WilayasData

internal fun FellahViewModel.applyUserPreferences(entity: UserPreferencesEntity?) {
    if (entity != null) {
        // Codes with no match fall back to Arabic and the unknown wilaya instead of failing.
        _currentLanguage.value = AppLanguage.values().find { it.code == entity.languageCode } ?: AppLanguage.ARABIC
        val wilaya = WilayasData.allWilayas.find { it.code == entity.wilayaCode } ?: WilayasData.unknown
        _selectedWilaya.value = wilaya
        updateWeatherForSelectedWilaya()
    }
}
