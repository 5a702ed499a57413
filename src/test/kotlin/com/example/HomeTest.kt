/*
 * Exercises the home screen cards as a guest: the farm journal with its exports, the seven-day
 * forecast, the offline radar fed by a simulated device location, advice actions, crop zakat, and
 * background work. Journal and advice checks read the repository's "guest" logs through the
 * activity's view model, so they confirm saved data and not only what is drawn. Location,
 * permissions and activity resolution are set up through Robolectric shadows before or around the
 * taps that need them. AppHostRule (order 0) wraps the compose rule so its setup happens before
 * the activity launches.
 */
package com.example

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.model.OfflineGeoEngine
import com.example.ui.FellahViewModel
import com.example.ui.MainTab
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]
    private val strings = LocalizationManager.getStrings(AppLanguage.ARABIC)

    private fun enterAsGuest() {
        rule.onNodeWithText("ابدأ مع MIRAZAD").performClick()
        // The skip button may lie below the fold on the welcome screen, so it is scrolled into
        // view before the click.
        rule.onNodeWithText("تخطي والدخول كزائر (تصفح محدود)").performScrollTo().performClick()
        // The day's advice loads above the journal and the zakat card: wait for it, so the list
        // doesn't shift under a later click, then go back to the top.
        rule.awaitScrollTo("اسأل المساعد الذكي")
        rule.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
    }

    /**
     * onNode requires exactly one node that can scroll to a child, which must be the home list.
     * The text is matched by substring.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))
    /**
     * Fields are found by a substring of their label, so a label that appears inside a longer
     * label would also match.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label, substring = true))
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun journalEntryIsAddedTotalledExportedAndDeleted() {
        enterAsGuest()
        scrollTo("إضافة عملية")
        // Both the card's button and the dialog's confirm carry this label: [0] opens the dialog
        // and onLast confirms it.
        rule.onAllNodesWithText("إضافة عملية")[0].performClick()
        field("العملية").performTextInput("حرث")
        field("التكلفة").performTextInput("1500")
        rule.onAllNodesWithText("إضافة عملية").onLast().performClick()
        // Reads the guest's logs straight from the repository, so the test passes only once the
        // entry is really saved.
        rule.awaitUntil { runBlocking { vm.repository.farmingLogs("guest").first() }.isNotEmpty() }
        scrollTo("المصاريف المسجلة")
        rule.awaitUntil { shown("1,500") }

        // The cache is emptied before exporting, so the files checked below must come from this
        // run.
        clearFileProviderCache()
        rule.onNodeWithText(strings.creditTitle).performClick()
        rule.onNodeWithText("PDF", substring = true).performClick()
        rule.onNodeWithText("CSV", substring = true).performClick()
        assertTrue(File(app.cacheDir, "exports/mirazad_farm_report.pdf").exists())
        // Only the CSV's contents are checked for the entry; for the PDF, only its existence is
        // checked.
        assertTrue(File(app.cacheDir, "exports/mirazad_farm_report.csv").readText().contains("حرث"))
        Espresso.pressBack()

        scrollTo("حرث")
        // The delete button's content description includes the entry's name, which singles it out
        // among the journal's rows.
        rule.onNodeWithContentDescription("Delete حرث").performClick()
        rule.awaitUntil { runBlocking { vm.repository.farmingLogs("guest").first() }.isEmpty() }
    }

    @Test
    fun forecastListsSevenDays() {
        enterAsGuest()
        rule.onNodeWithText(strings.exchWeatherTitle).performClick()
        // Waits for a line shaped like a min/max temperature before scrolling, so the forecast
        // list has items.
        rule.awaitUntil { shown("° / ") }
        // Index 6 is the seventh day. The last scroll-to-index node is taken, which is meant to be
        // the forecast's list and not the home list behind it.
        rule.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(6)
        // The date six days ahead is formatted as dd/MM in the US locale. For example, a run on
        // 03/05 expects 09/05.
        assertTrue(shown(java.text.SimpleDateFormat("dd/MM", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() + 6 * 86_400_000L))))
    }

    @Test
    fun offlineRadarFixesTheNearestHubFromTheDeviceLocationThenTheWeather() {
        // The device is placed 0.02° north of this hub, so the radar has to pick it as the
        // nearest.
        val hub = OfflineGeoEngine.agriculturalHubs[3]
        // Permissions are granted and the location is set before the activity is entered, so the
        // first location request already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = hub.latitude + 0.02; longitude = hub.longitude; time = System.currentTimeMillis() },
        )
        enterAsGuest()
        rule.onNodeWithText(strings.mapTitle).performClick()
        rule.awaitUntil { shown(hub.nameAr) }
        rule.awaitUntil { shown("°C") }
        // With this check on, Robolectric makes starting an intent that no activity resolves
        // throw. The tap then passes only if the app handles that. It is turned off again so later
        // steps are unaffected.
        shadowOf(app).checkActivities(true)
        rule.onNodeWithText("فتح الموقع على خرائط جوجل (Google Maps)").tap() // with no map app nothing opens, and the app goes on
        shadowOf(app).checkActivities(false)
    }

    @Test
    fun adviceTaskIsLoggedToTheJournalAndAskedToTheAdvisor() {
        enterAsGuest()
        rule.awaitScrollTo("اسأل المساعد الذكي")
        // [0] picks the first log button, which is expected to belong to the advice card loaded
        // above.
        rule.onAllNodesWithText("السجل")[0].performClick()
        rule.awaitUntil { runBlocking { vm.repository.farmingLogs("guest").first() }.any { it.activityType == "ADVICE" } }
        rule.onAllNodesWithText("اسأل المساعد الذكي")[0].performClick()
        assertEquals(MainTab.AI_ADVISOR, vm.currentTab.value)
        // At least two messages are required, which shows that the advice question was sent and
        // not just the tab switched.
        rule.awaitUntil { vm.chatMessages.value.size >= 2 }
    }

    @Test
    fun cropZakatReachesTheNisabOrNotAndOlivePaysOnTheOil() {
        enterAsGuest()
        scrollTo("احسب زكاة المحصول")
        field("الكمية الإجمالية").performTextInput("1000")
        rule.onNodeWithText("احسب زكاة المحصول").performScrollTo().performClick()
        scrollTo("الزكاة الواجبة")
        // For 1000 kg the due amount shown is 100.0 kg, a tenth of the quantity. For 600 kg, the
        // card must report that the nisab is not reached.
        assertTrue(shown("✅ تجب الزكاة") && shown("100.0 كغ"))
        field("الكمية الإجمالية").performTextClearance()
        field("الكمية الإجمالية").performTextInput("600")
        rule.onNodeWithText("احسب زكاة المحصول").performScrollTo().performClick()
        scrollTo("لم يبلغ النصاب")
        scrollTo("القمح الصلب")
        // Tapping the current crop opens the crop choice. [0] avoids the other nodes that carry
        // the same name.
        rule.onAllNodesWithText("القمح الصلب")[0].performScrollTo().performClick()
        rule.onNodeWithText("الزيتون").performScrollTo().performClick()
        field("الكمية الإجمالية").performTextClearance()
        field("الكمية الإجمالية").performTextInput("1000")
        rule.onNodeWithText("احسب زكاة المحصول").performScrollTo().performClick()
        scrollTo("الزكاة الواجبة من الزيت")
        // For olive the result is stated for the oil, with 18.0 kg expected for 1000 entered.
        assertTrue(shown("الزكاة الواجبة من الزيت: 18.0 كغ"))
    }

    @Test
    fun weatherAlertsAreScheduledAtStartAndAComingSoonServiceOpensAndCloses() {
        enterAsGuest()
        // Starting the app must have enqueued the unique weather-alert work under this name.
        rule.awaitUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork("mirazad_weather_alerts").get().isNotEmpty() }
        scrollTo(strings.exchAuctionTitle)
        rule.onNodeWithText(strings.exchAuctionTitle).performClick()
        rule.onNodeWithText("المزاد الفلاحي").assertExists()
        Espresso.pressBack()
        // After Back, the coming-soon screen's title must be gone from the tree altogether, not
        // just hidden behind another screen.
        rule.onAllNodesWithText("المزاد الفلاحي").fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
    }
}
