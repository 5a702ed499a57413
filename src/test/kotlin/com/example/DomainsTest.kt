/*
 * Checks the sector estimators, the ad-space rental form and the agricultural map as a guest. For
 * each sector, the test types a size and expects the profit shown on screen to equal what
 * SmartSectorCalculators computes for the same variety and size. The screen is expected to choose
 * each sector's first variety unless the test picks another. The rental test switches the API
 * client's base URL to a failing address and back, so it can see both the failure message and the
 * success message. AppHostRule (order 0) wraps the compose rule, as in the other UI tests.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.calculator.SmartSectorCalculators
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.model.VarietiesData
import com.example.network.HostartsApiClient
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.StandIns

@RunWith(AndroidJUnit4::class)
class DomainsTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val strings = LocalizationManager.getStrings(AppLanguage.ARABIC)

    /**
     * Guest entry skips sign-in entirely, so nothing here touches the server's accounts.
     */
    private fun enterAsGuest() {
        rule.onNodeWithText("ابدأ مع MIRAZAD").tap()
        rule.onNodeWithText("تخطي والدخول كزائر (تصفح محدود)").tap()
    }

    /**
     * Scrolls first because the field may sit below the fold. performTextReplacement then swaps
     * out the whole default value, not just appends to it.
     */
    private fun size(label: String, value: String) {
        rule.awaitScrollTo(label)
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
    }

    /**
     * Matches the exact text of the estimate formatted with grouping and no decimals. For example,
     * 1234567.4 becomes "1,234,567" where the default locale groups with commas. The result will
     * not match if the screen rounds or groups the number another way.
     */
    private fun showsProfit(value: Double) = rule.awaitScrollTo("الربح الصافي (دج)").also {
        rule.awaitUntil { rule.onAllNodesWithText("%,.0f".format(value)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun eachDomainEstimatesTheChosenVarietyForTheSizeEntered() {
        enterAsGuest()
        rule.onNode(isSelectable() and hasText(strings.navBranches)).tap()

        size("المساحة المزروعة (هكتار)", "2")
        // The expected value is worked out with the first crop, which must be the screen's default
        // choice for the test to pass.
        showsProfit(SmartSectorCalculators.calculateCrop(VarietiesData.crops[0], 2.0, 1.0).estimatedNetProfitDzd)

        rule.onNodeWithText(strings.branchLivestock).tap()
        size("عدد الرؤوس في القطيع / العنبر", "10")
        // The same pattern holds for each later sector: switch to its tab, enter a size, and
        // compare against the calculator run on index 0 of that sector's list.
        showsProfit(SmartSectorCalculators.calculateLivestock(VarietiesData.livestock[0], 10, "").expectedNetProfitDzd)

        rule.onNodeWithText(strings.branchBees).tap()
        size("عدد الخلايا والصناديق العصرية", "4")
        showsProfit(SmartSectorCalculators.calculateBeekeeping(VarietiesData.beekeeping[0], 4).netProfitDzd)

        rule.onNodeWithText(strings.branchAquaculture).tap()
        size("سعة حوض السقي بالمتر المكعب (م³)", "30")
        showsProfit(SmartSectorCalculators.calculateAquaculture(VarietiesData.aquaculture[0], 30.0).netProfitDzd)
    }

    @Test
    fun aGroupsVarietyAndACustomNameDriveTheEstimate() {
        enterAsGuest()
        rule.onNode(isSelectable() and hasText(strings.navBranches)).tap()
        rule.onNodeWithText("الخضروات").tap()
        // The vegetable group lists potato, which must be crops[2] for the expected estimate below
        // to line up.
        rule.awaitScrollTo("🥔 البطاطا")
        rule.onNodeWithText("🥔 البطاطا").tap()
        size("المساحة المزروعة (هكتار)", "1")
        showsProfit(SmartSectorCalculators.calculateCrop(VarietiesData.crops[2], 1.0, 1.0).estimatedNetProfitDzd)

        // The summary line switches from the variety's name to the typed custom name. Clearing the
        // field with "مسح" brings the variety's name back, at the same 1.0 ha.
        size("اكتب اسم المنتوج هنا...", "بطاطا حمراء")
        rule.awaitScrollTo("بطاطا حمراء • 1.0 هكتار")
        rule.onNodeWithContentDescription("مسح").tap()
        rule.awaitScrollTo("البطاطا • 1.0 هكتار")
    }

    @Test
    fun anAdSpaceIsRentedAndARequestThatFailsIsNotShownAsSent() {
        // The nanoTime suffix keeps the company name unique, so the final lookup in adRentals
        // cannot match a rental left by an earlier run.
        val company = "مطحنة ${System.nanoTime()}"
        enterAsGuest()
        rule.onNode(isSelectable() and hasText(strings.navBranches)).tap()
        rule.onAllNodesWithText("كراء هذه المساحة")[0].tap()
        rule.onNode(hasSetTextAction() and hasText("رقم الهاتف", substring = true)).performTextReplacement("0550123456")
        rule.onNode(hasSetTextAction() and hasText("اسم المصنع", substring = true)).performTextReplacement(company)
        // Points the client at a local address where the request fails, so the form must show the
        // error and not the confirmation.
        HostartsApiClient.updateBaseUrl("http://127.0.0.1:9/")
        rule.onNodeWithText("إرسال طلب الحجز").tap()
        rule.awaitUntil { rule.onAllNodesWithText("تعذر تنفيذ الطلب. حاول لاحقاً.").fetchSemanticsNodes().isNotEmpty() }
        // The base URL has to be restored here, or the second send and any later test would still
        // go to the failing address.
        HostartsApiClient.updateBaseUrl(StandIns.backend.url)
        rule.onNodeWithText("إرسال طلب الحجز").tap()
        rule.awaitUntil { rule.onAllNodesWithText("وصل طلب الحجز وسنتصل بك.").fetchSemanticsNodes().isNotEmpty() }
        // The rental must reach the backend with the company name exactly as typed.
        assertTrue(StandIns.backend.adRentals.any { it["company_name"] == company })
    }

    @Test
    fun theAgriMapFiltersPinsSelectsOneWithARouteAndGoesBack() {
        enterAsGuest()
        rule.awaitScrollTo(strings.geoTitle)
        rule.onNodeWithText(strings.geoTitle).tap()
        // The filter chip's label carries its count. After filtering, the oasis pin is present and
        // the wholesale market pin is gone.
        rule.onNodeWithText("مزارع نموذجية (2)").tap()
        rule.awaitScrollTo("واحات طولقة والزيبان")
        assertTrue(rule.onAllNodesWithText("سوق التمور والخضر بالجملة بطولقة وبسكرة").fetchSemanticsNodes().isEmpty())

        rule.onNodeWithText("واحات طولقة والزيبان").tap()
        rule.onNodeWithText("مسار GPS").tap()
        // The route opens as a geo: URI that starts with the selected pin's coordinates.
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).data.toString().startsWith("geo:34.72,5.38"))
        rule.onNodeWithContentDescription("Close").tap()
        // Closing the pin's sheet must remove its route button entirely.
        rule.onAllNodesWithText("مسار GPS").assertCountEquals(0)

        rule.onNodeWithContentDescription("Back").tap()
        rule.awaitScrollTo(strings.geoTitle)
    }
}
