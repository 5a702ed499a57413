package com.example

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.ui.MainTab
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ShellTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val strings = LocalizationManager.getStrings(AppLanguage.ARABIC)

    @Test
    fun startsWithSixTranslatedTabsAndSwitchesBetweenThem() {
        rule.onAllNodes(isSelectable()).assertCountEquals(MainTab.entries.size)
        MainTab.entries.forEach { tab ->
            rule.onNode(isSelectable() and hasText(tab.label(strings))).performClick().assertIsSelected()
        }
    }
}
