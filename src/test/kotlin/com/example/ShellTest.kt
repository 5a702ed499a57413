/*
 * Covers the app shell under MainActivity: the terms gate, the tabs, language, wilaya, theme and
 * the broadcast banner. Labels are looked up in LocalizationManager's Arabic and French string
 * tables rather than typed in, and state is checked on the FellahViewModel the screen is bound to.
 * restart stands for a new process: it clears the ViewModelStore and recreates the activity. So
 * whatever is still there afterwards came from stored preferences, not from memory.
 */
package com.example

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.model.AlertType
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.ui.FellahViewModel
import com.example.ui.MainTab
import com.example.ui.theme.AppThemeMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ShellTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The Arabic table; the screens start in Arabic here, and tab and button labels are matched
     * against it.
     */
    private val arabic = LocalizationManager.getStrings(AppLanguage.ARABIC)
    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]

    private fun acceptTerms() {
        rule.onNodeWithText("ابدأ مع MIRAZAD").performClick()
        // Continues as a guest; the skip button sits below the visible area, hence the scroll
        // before the click.
        rule.onNodeWithText("تخطي والدخول كزائر (تصفح محدود)").performScrollTo().performClick()
    }

    /** A new process: the view model goes and the activity is created again. */
    private fun restart() {
        // Without clearing the store, recreate would give the new activity the old view model
        // along with its in-memory state.
        rule.activity.viewModelStore.clear()
        rule.activityRule.scenario.recreate()
    }

    @Test
    fun termsComeFirstThenSixTranslatedTabsSwitch() {
        // No selectable home tab exists before the terms are accepted, so the gate comes first.
        rule.onAllNodes(isSelectable() and hasText(arabic.navHome)).assertCountEquals(0)
        acceptTerms()
        // Each tab, in MainTab order, must become selected both on screen and in currentTab.
        MainTab.entries.forEach { tab ->
            rule.onNode(isSelectable() and hasText(tab.label(arabic))).performClick().assertIsSelected()
            assertEquals(tab, vm.currentTab.value)
        }
        restart()
        // The tabs appear straight after the restart without going through the terms again, so the
        // acceptance was stored.
        rule.onNode(isSelectable() and hasText(arabic.navHome)).assertExists()
        rule.onNodeWithContentDescription("Terms").performClick()
        rule.onNodeWithText("حسناً").performClick()
        // Confirming the review dialog must close it in the view model too.
        assertTrue(!vm.isTermsReviewOpen.value)
    }

    @Test
    fun languageIsPickedTranslatesAndIsKeptAcrossARestart() {
        acceptTerms()
        rule.onNodeWithContentDescription(arabic.languageTitle).performClick()
        rule.onNodeWithText("Français", substring = true).performClick()
        val french = LocalizationManager.getStrings(AppLanguage.FRENCH)
        rule.onNode(isSelectable() and hasText(french.navMarketplace)).assertExists()
        // Checks that no node's text contains this word once French is on.
        rule.onNodeWithText("Thème", substring = true).assertDoesNotExist()
        // The stored languageCode must read fr before the restart; otherwise the new view model
        // would start without the choice.
        rule.awaitUntil(5_000) { runBlocking { vm.repository.getPreferencesSync()?.languageCode == "fr" } }
        restart()
        // After the restart the language comes back from storage, and the French tab labels appear
        // without being picked again.
        rule.awaitUntil(5_000) { vm.currentLanguage.value == AppLanguage.FRENCH }
        rule.onNode(isSelectable() and hasText(french.navMarketplace)).assertExists()
        rule.onNodeWithContentDescription(french.languageTitle).performClick()
        rule.onNodeWithText("العربية الفصحى", substring = true).performClick()
        rule.onNode(isSelectable() and hasText(arabic.navMarketplace)).assertExists()
    }

    @Test
    fun wilayaPickedByNumberShowsItsWeatherAndAlertAndIsSaved() {
        acceptTerms()
        rule.onNodeWithContentDescription(arabic.navWilaya).performClick()
        // The search field accepts the wilaya number, and 17 brings up the entry that is clicked
        // next.
        rule.onNodeWithText("ابحث", substring = true).performTextInput("17")
        rule.onNodeWithText("الجلفة", substring = true).performClick()
        // isLiveWeather must turn true first; only then are the frost alert type, a 1°C reading
        // and the frost warning text checked.
        rule.awaitUntil(5_000) { vm.selectedWilaya.value.isLiveWeather }
        assertEquals(AlertType.FROST, vm.selectedWilaya.value.alertType)
        rule.onAllNodesWithText("1°C", substring = true).onFirst().assertExists()
        rule.onNodeWithText(arabic.warnGelee, substring = true).assertExists()
        restart()
        // The chosen wilaya comes back after the restart.
        rule.awaitUntil(5_000) { vm.selectedWilaya.value.code == 17 }
    }

    @Test
    fun wilayaIsDetectedFromTheDeviceLocationAndItsWeatherShown() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The simulated fix at 27.9, −0.3 must resolve to wilaya code 1 with a sirocco alert. The
        // 15-second limit leaves room for the location, the lookup and the weather.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 27.9; longitude = -0.3; time = System.currentTimeMillis() },
        )
        acceptTerms()
        rule.onNodeWithContentDescription(arabic.navWilaya).performClick()
        // Several nodes carry the map title; the last of them is the one clicked.
        rule.onAllNodesWithText(arabic.mapTitle).onLast().performClick()
        rule.awaitUntil(15_000) { vm.selectedWilaya.value.code == 1 && vm.selectedWilaya.value.isLiveWeather }
        assertEquals(AlertType.SIROCCO, vm.selectedWilaya.value.alertType)
    }

    @Test
    fun themeChoiceAndBroadcastBanner() {
        acceptTerms()
        rule.onNodeWithContentDescription(arabic.navTheme).performClick()
        rule.onNodeWithText("DARK").performClick()
        // Picking the option updates appThemeMode at once, with no wait.
        assertEquals(AppThemeMode.DARK, vm.appThemeMode.value)
        vm.broadcastPlatformAlert("مطر", "الطرق مغلقة")
        // The banner shows the title and message joined as "title: message".
        rule.onNodeWithText("مطر: الطرق مغلقة").assertExists()
        rule.onNodeWithContentDescription("Close").performClick()
        // After Close no node with the banner text is left.
        rule.onAllNodesWithText("مطر: الطرق مغلقة").assertCountEquals(0)
    }
}
