package com.example

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.network.HostartsApiClient
import com.example.network.HostartsLoginRequest
import com.example.network.HostartsRegisterRequest
import com.example.network.HostartsTokenManager
import com.example.network.SharedMarketIn
import com.example.network.SharedJobIn
import com.example.network.SharedTripIn
import com.example.network.VerifyEmailRequestDto
import com.example.ui.FellahViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

@RunWith(AndroidJUnit4::class)
class ListingsTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]
    private val backend get() = StandIns.backend
    private val strings = LocalizationManager.getStrings(AppLanguage.ARABIC)
    /**
     * A short prefix unique to this test instance, put at the start of every title and name the
     * test creates.
     */
    private val tag = "T${System.nanoTime() % 100000}"

    private fun field(label: String): SemanticsNodeInteraction = rule.onNode(hasSetTextAction() and hasText(label, substring = true))
    private fun scrollTo(text: String) = rule.awaitScrollTo(text)
    /**
     * Taps the first node containing the text. Where a label appears more than once, the first one
     * in tree order must be the intended button.
     */
    private fun click(text: String) = rule.onAllNodesWithText(text, substring = true)[0].tap()
    private fun tab(label: String) = rule.onNode(isSelectable() and hasText(label)).tap()

    /** Another user's listings, published through the server; the app then refreshes. */
    private fun otherUser(block: suspend () -> Unit) = runBlocking {
        // The app's own token is kept so it can be put back after the block runs as the other
        // user. It is null for a guest.
        val own = HostartsTokenManager.getAccessToken()
        val email = "o${System.nanoTime()}@mirazad.dz"
        // The other account is created directly through the API with its own role and phone. Its
        // name "Other" and phone are what the consultation checks look for later.
        val tokens = HostartsApiClient.api.register(HostartsRegisterRequest(email = email, password = "secret123", fullName = "Other", role = "VET_ENGINEER", phoneNumber = "0661000000")).body()!!.tokens
        // Saving these tokens makes the API calls in the block go out as the other user.
        HostartsTokenManager.saveTokens(tokens.accessToken, tokens.refreshToken, email, "VET_ENGINEER")
        // The verification code is taken as the last six characters of the newest backend log line
        // that mentions this email.
        HostartsApiClient.api.verifyEmail(VerifyEmailRequestDto(backend.log.last { it.contains(email) }.takeLast(6)))
        block()
        // A guest gets the tokens cleared. A signed-in user gets its access token back, with the
        // view model's owner key as the email and the FARMER role.
        if (own == null) HostartsTokenManager.clearTokens() else HostartsTokenManager.saveTokens(own, "r", vm.ownerKey.value, "FARMER")
        // Without this refresh, the listings published in the block would not reach the app's
        // screens.
        vm.refreshShared()
    }

    private fun enter(signIn: Boolean) {
        rule.onNodeWithText("ابدأ مع MIRAZAD").tap()
        if (!signIn) {
            rule.onNodeWithText("تخطي والدخول كزائر (تصفح محدود)").tap()
            return
        }
        var done = false
        // The registration wait also requires isAuthenticated, so the shell shows the signed-in
        // farmer before the tabs are used.
        vm.registerWithServer("u${System.nanoTime()}@mirazad.dz", "secret123", "Ali", "0550123456", "FARMER") { _, _ -> done = true }
        rule.awaitUntil { done && vm.isAuthenticated.value }
        vm.dismissEmailVerification()
    }

    @Test
    fun marketListingsFromTheServerAreSearchedAndFavourited() {
        enter(signIn = false)
        otherUser {
            // The two listings differ in title, category and wilaya. The search below must keep
            // the dates listing and drop the wheat one.
            HostartsApiClient.api.createMarket(SharedMarketIn("$tag تمر", "دقلة نور", 450.0, "كلغ", "DATES", 7, "بسكرة", "Other", "0661000000"))
            HostartsApiClient.api.createMarket(SharedMarketIn("$tag قمح", "قمح صلب", 5000.0, "قنطار", "GRAIN", 5, "باتنة", "Other", "0661000000"))
        }
        tab(strings.navMarketplace)
        scrollTo("$tag قمح")
        // The search box is the only text field on the marketplace screen, which onNode needs.
        rule.onNode(hasSetTextAction()).performTextInput("$tag تمر")
        scrollTo("$tag تمر")
        assertTrue(rule.onAllNodesWithText("$tag قمح").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithContentDescription("Favourite $tag تمر").tap()
        // The favourite must reach the repository, not just flip the icon on screen.
        rule.awaitUntil { runBlocking { vm.repository.favoriteMarketItems.first() }.any { it.title == "$tag تمر" } }
        rule.onNode(hasSetTextAction()).performTextClearance()
        // After clearing the search, the star filter alone must still hide the wheat listing,
        // which is not a favourite.
        click("★")
        scrollTo("$tag تمر")
        assertTrue(rule.onAllNodesWithText("$tag قمح").fetchSemanticsNodes().isEmpty())

        // A new start pulls the market before any screen reads it, and the favourite stays.
        backend.listings.getValue("market").single { it["title"] == "$tag قمح" }["title"] = "$tag شعير"
        // A second view model built straight from the application, apart from the provider's
        // instance. Its start-up pull is what brings the renamed title into the repository.
        FellahViewModel(rule.activity.application)
        // The repository must hold the new title, and the favourite must survive that pull.
        rule.awaitUntil { runBlocking { vm.repository.allMarketItems.first() }.any { it.title == "$tag شعير" } }
        assertTrue(runBlocking { vm.repository.favoriteMarketItems.first() }.any { it.title == "$tag تمر" })
    }

    @Test
    fun aListingIsPublishedEditedSharedDealtReportedAndDeleted() {
        enter(signIn = true)
        otherUser { HostartsApiClient.api.createMarket(SharedMarketIn("$tag سلعة غيري", "وصف", 100.0, "كلغ", "GRAIN", 7, "بسكرة", "Other", "0661000000")) }
        tab(strings.navMarketplace)
        rule.onNodeWithContentDescription("Add").tap()
        field("اسم المنتوج").performTextInput("$tag بطاطا")
        field("السعر").performTextInput("3000")
        field("رقم الهاتف").performTextInput("0550123456")
        rule.onNodeWithText("نشر وحفظ أوفلاين").tap()
        scrollTo("$tag بطاطا")
        // A reference to the backend's record. The wait below rereads this same map to see the
        // edit.
        val mine = backend.listings.getValue("market").single { it["title"] == "$tag بطاطا" }
        // The steps that follow expect the listing's form to be open again with its values filled
        // in.
        click("قبلت الطلب")
        field("السعر").performTextClearance()
        field("السعر").performTextInput("3500")
        // onLast picks the last node labelled DATES, which must be the category choice in the open
        // form.
        rule.onAllNodesWithText("DATES").onLast().tap()
        rule.onNodeWithText("نشر وحفظ أوفلاين").tap()
        // The edit must reach the server with both the new price and the new category.
        rule.awaitUntil { (mine["price_dzd"] as Number).toDouble() == 3500.0 && mine["category"] == "DATES" }

        rule.onNodeWithContentDescription("Share $tag بطاطا").tap()
        // Sharing starts a chooser whose wrapped intent carries the listing's title in its text.
        assertTrue(rule.awaitStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("$tag بطاطا"))

        click("تم البيع")
        rule.onNodeWithText("ادفع العمولة").tap()
        // Paying the commission opens an https link, and the backend records the payment as
        // pending.
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://"))
        assertEquals("pending", backend.payments.last()["status"])

        scrollTo("$tag سلعة غيري")
        click("إبلاغ عن هذا المنشور")
        // Reporting someone else's listing must raise its report count on the server to exactly 1.
        rule.awaitUntil { backend.listings.getValue("market").single { it["title"] == "$tag سلعة غيري" }["reports"] == 1 }

        scrollTo("$tag بطاطا")
        click("حذف")
        // The second "حذف" is the confirm button in the dialog that the first tap opened.
        rule.onAllNodesWithText("حذف").onLast().tap()
        rule.awaitUntil { backend.listings.getValue("market").none { it["title"] == "$tag بطاطا" } }
    }

    @Test
    fun tripsAreFilteredByReturnPublishedEditedCalledDoneReportedAndDeleted() {
        enter(signIn = true)
        otherUser {
            // One trip is flagged as a return trip and one is not. The return-only toggle must
            // keep only the first.
            HostartsApiClient.api.createTransport(SharedTripIn("$tag عودة", "0661000000", "تبريد", "الجزائر", "بسكرة", "2026-12-20", 10.0, 6.0, 20000.0, true, ""))
            HostartsApiClient.api.createTransport(SharedTripIn("$tag ذهاب", "0661000000", "بلاطو", "وهران", "سطيف", "2026-12-21", 20.0, 20.0, 40000.0, false, ""))
        }
        tab(strings.navFreight)
        scrollTo("$tag ذهاب")
        scrollTo(strings.fretReturnLabel)
        // The return-trip switch is the only toggleable node, and the view model must reflect its
        // new state.
        rule.onNode(androidx.compose.ui.test.isToggleable()).tap()
        assertTrue(vm.onlyReturnTrips.value)
        scrollTo("$tag عودة")
        assertTrue(rule.onAllNodesWithText("$tag ذهاب", substring = true).fetchSemanticsNodes().isEmpty())
        click("حجز وشحن الآن")
        // Booking a trip dials the carrier's phone exactly as given when the trip was published.
        assertEquals("tel:0661000000", rule.awaitStarted(Intent.ACTION_DIAL).dataString)
        click("إبلاغ عن هذا المنشور")
        rule.awaitUntil { backend.listings.getValue("transport").single { it["transporter_name"] == "$tag عودة" }["reports"] == 1 }

        rule.onNodeWithContentDescription("Add Trip").tap()
        field("اسم الناقل").performTextInput("$tag أنا")
        field("رقم الهاتف").performTextInput("0550123456")
        field("ولاية الانطلاق").performTextInput("بسكرة")
        field("ولاية الوصول").performTextInput("الجزائر")
        field("السعر").performTextInput("30000")
        click("نشر الشاحنة")
        rule.awaitUntil { backend.listings.getValue("transport").any { it["transporter_name"] == "$tag أنا" } }
        // Turns the filter back off so the list is no longer limited to return trips before the
        // test looks for its own trip.
        vm.toggleOnlyReturnTrips()
        scrollTo("$tag أنا")
        click("قبلت الطلب")
        field("ولاية الوصول").performTextClearance()
        field("ولاية الوصول").performTextInput("وهران")
        click("نشر الشاحنة")
        // The edited destination must replace the old one on the server's record.
        rule.awaitUntil { backend.listings.getValue("transport").single { it["transporter_name"] == "$tag أنا" }["dest_wilaya"] == "وهران" }
        scrollTo("$tag أنا")
        click("تمت الرحلة")
        rule.onNodeWithText("ادفع العمولة").tap()
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://"))
        scrollTo("$tag أنا")
        click("حذف")
        rule.onAllNodesWithText("حذف").onLast().tap()
        rule.awaitUntil { backend.listings.getValue("transport").none { it["transporter_name"] == "$tag أنا" } }
    }

    @Test
    fun jobsArePostedWithTheirRequiredFieldsReportedAndDeletedAndConsultationsAndProsWork() {
        enter(signIn = true)
        otherUser { HostartsApiClient.api.createJob(SharedJobIn("$tag جني", true, "WORKER", "بسكرة", "2000", "0661000000", "")) }
        tab(strings.navJobs)
        rule.onNodeWithContentDescription("Add").tap()
        // Each time, it scrolls the last scrollable container, meant to be the job form above the
        // board, to the publish button before tapping it.
        val publish = { rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("نشر في اللوحة")); rule.onNodeWithText("نشر في اللوحة").tap() }
        publish()
        // With the required fields empty, publishing must leave the form open and send nothing to
        // the server.
        rule.onNodeWithText("نشر في اللوحة").assertExists()
        assertTrue(backend.listings.getValue("job").none { it["title"] == "$tag حارس" })
        listOf("عنوان العمل" to "$tag حارس", "المنطقة" to "بسكرة", "رقم هاتف" to "0550123456").forEach { (label, value) ->
            rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(label, substring = true))
            field(label).performTextInput(value)
        }
        // The chosen role must be stored on the server as its label, which the assertion below
        // reads back.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("سائق جرار"))
        rule.onNodeWithText("سائق جرار").tap()
        publish()
        rule.awaitUntil { backend.listings.getValue("job").any { it["title"] == "$tag حارس" } }
        assertEquals("سائق جرار", backend.listings.getValue("job").single { it["title"] == "$tag حارس" }["role_type"])
        scrollTo("$tag جني")
        click("إبلاغ عن هذا المنشور")
        rule.awaitUntil { backend.listings.getValue("job").single { it["title"] == "$tag جني" }["reports"] == 1 }
        // With this check on, a call intent that no activity resolves throws. The tap passing
        // shows the app goes on without a dialer, and the check is turned off afterwards.
        shadowOf(rule.activity.application).checkActivities(true)
        click("اتصال") // on a device with no dialer nothing opens, and the app goes on
        shadowOf(rule.activity.application).checkActivities(false)
        scrollTo("$tag حارس")
        click("حذف")
        rule.onAllNodesWithText("حذف").onLast().tap()
        rule.awaitUntil { backend.listings.getValue("job").none { it["title"] == "$tag حارس" } }

        rule.onNodeWithText(strings.jobsConsultTitle).tap()
        // The other user, registered with the VET_ENGINEER role, must be listed among the
        // professionals under the name "Other".
        scrollTo("Other")
        click("اتصال")
        assertEquals("tel:0661000000", rule.awaitStarted(Intent.ACTION_DIAL).dataString)
        click("واتساب")
        // The WhatsApp link uses the phone with its leading 0 replaced by 213: 0661000000 becomes
        // 213661000000.
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://wa.me/213661000000"))
        rule.onNodeWithContentDescription("Add").tap()
        field("عنوان السؤال").performTextInput("$tag اصفرار")
        field("اشرح المشكلة").performTextInput("أوراق الطماطم صفراء")
        click("إرسال طلب الاستشارة")
        scrollTo("$tag اصفرار")
        assertTrue(rule.onAllNodesWithText("إجابة الخادم البديل", substring = true).fetchSemanticsNodes().isNotEmpty())
    }
}
