package com.example

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.network.HostartsApiClient
import com.example.network.HostartsRegisterRequest
import com.example.network.HostartsTokenManager
import com.example.network.ListingGeoRequest
import com.example.network.PartnerCreateRequest
import com.example.network.SharedMarketIn
import com.example.network.VerifyEmailRequestDto
import com.example.ui.FellahViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIns

/** A phone-sized screen: the map takes 300 dp above the results. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(AndroidJUnit4::class)
class MapsTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read asks the current activity's ViewModelStore and gets the same instance
     * the screen is bound to.
     */
    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]
    private val backend get() = StandIns.backend
    /**
     * Prefixes every title the tests create. nanoTime modulo 100000 gives T0 to T99999, so entries
     * that other tests left in the shared backend rarely match the searches and waits below.
     */
    private val tag = "T${System.nanoTime() % 100000}"

    /**
     * True when at least one node's text contains text. It returns false on zero matches rather
     * than failing, so it can wait for an item to vanish as well as appear.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** A verified account, signed in from the start screen (no verification dialog). */
    private fun signIn(): String {
        // nanoTime gives each call an address the shared backend has not seen before.
        val email = "u${System.nanoTime()}@mirazad.dz"
        runBlocking { HostartsApiClient.api.register(HostartsRegisterRequest(email = email, password = "secret123", fullName = "Ali", role = "FARMER", phoneNumber = "0550123456")) }
        // Sets the flag directly on the backend's user record, so the login below meets an already
        // verified account.
        backend.users.getValue(email).verified = true
        // Only leaves the start screen; the login itself goes through the view model, not the
        // form.
        rule.onNodeWithText("ابدأ مع MIRAZAD").tap()
        var done = false
        vm.loginWithServer(email, "secret123") { _, _ -> done = true }
        // Waits for both the callback and the authenticated state, with the main looper running
        // between checks.
        rule.awaitUntil { done && vm.isAuthenticated.value }
        return email
    }

    /** Runs [block] signed in as another, verified user, then signs back in as the app's user. */
    private fun asOtherUser(block: suspend () -> Unit) = runBlocking {
        // The app user's access token, kept so it can be put back after block.
        val own = HostartsTokenManager.getAccessToken()!!
        val email = "o${System.nanoTime()}@mirazad.dz"
        val tokens = HostartsApiClient.api.register(HostartsRegisterRequest(email = email, password = "secret123", fullName = "Other", role = "FARMER", phoneNumber = "0661000000")).body()!!.tokens
        HostartsTokenManager.saveTokens(tokens.accessToken, tokens.refreshToken, email, "FARMER")
        // The verification code is taken as the last six characters of the newest backend log line
        // that names this address.
        HostartsApiClient.api.verifyEmail(VerifyEmailRequestDto(backend.log.last { it.contains(email) }.takeLast(6)))
        block()
        // Restores the app user's access token with the view model's ownerKey as the account. If
        // block throws, this line is skipped and the other user's tokens stay saved.
        HostartsTokenManager.saveTokens(own, "r", vm.ownerKey.value, "FARMER")
    }

    @Test
    fun nearbyMapFindsAListingAroundMeWithCallAndWhatsAppShowsAndHidesMeAndPlacesMyListing() {
        val (lat, lon) = 36.47 to 2.83
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With both location permissions granted, the shadow LocationManager reports this fix as
        // the device's position.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() },
        )
        val email = signIn()
        // The app user's own listing, created without a location; the last part of the test places
        // it on the map.
        runBlocking { HostartsApiClient.api.createMarket(SharedMarketIn("$tag عسل", "سدر", 4000.0, "كلغ", "BEEKEEPING", 9, "البليدة", "Ali", "0550123456")) }
        asOtherUser {
            val id = HostartsApiClient.api.createMarket(SharedMarketIn("$tag برتقال", "طومسون", 120.0, "كلغ", "CROPS", 9, "البليدة", "Other", "0661000000")).body()!!.id
            // Placed 0.2° of latitude north of the device, about 22 km (0.2 × 111 km). The list
            // shows it at first, but it falls outside the 10 km radius chosen later.
            HostartsApiClient.api.putListingLocation(ListingGeoRequest("market", id, lat + 0.2, lon))
        }

        rule.awaitScrollTo("الخريطة")
        rule.onNodeWithText("الخريطة").tap()
        rule.onNodeWithText("بحث في هذه الولاية").tap()
        // Results follow the selected wilaya, so the test waits until code 9, the listings'
        // wilaya, is selected before looking for them.
        rule.awaitUntil { vm.selectedWilaya.value.code == 9 }
        rule.awaitScrollTo("$tag برتقال")
        rule.onNodeWithText("اتصال").tap()
        assertEquals("tel:0661000000", rule.awaitStarted(Intent.ACTION_DIAL).data.toString())
        rule.onNodeWithText("واتساب").tap()
        // The link drops the phone's leading 0 and puts 213 in front: 0661000000 becomes
        // 213661000000.
        assertEquals("https://wa.me/213661000000", rule.awaitStarted(Intent.ACTION_VIEW).data.toString())
        rule.onNodeWithText("10 km").tap()
        // The 22 km listing must leave the list once the 10 km radius applies.
        rule.awaitUntil { !shown("$tag برتقال") }

        rule.onNodeWithTag("show_me").tap()
        rule.onNodeWithTag("me_note").performTextInput("بذور للبيع")
        // The note and the visible flag are stored on the user's record in the backend, which the
        // next two lines read.
        rule.onNodeWithTag("share_me").tap()
        rule.awaitUntil { backend.users.getValue(email).map["visible"] == true }
        assertEquals("بذور للبيع", backend.users.getValue(email).map["note"])
        rule.onNodeWithTag("hide_me").tap()
        rule.awaitUntil { backend.users.getValue(email).map["visible"] == false }

        rule.awaitScrollTo("$tag عسل")
        // Pressed on the app user's honey listing once it is scrolled into view. The backend's
        // market list must then hold a location for that title.
        rule.onNodeWithText("ضع موقعي هنا").tap()
        rule.awaitUntil { backend.listings.getValue("market").any { it["title"] == "$tag عسل" && it["location"] != null } }
    }

    /**
     * Matches an editable field whose text contains label; the label is what tells the form's
     * fields apart.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label, substring = true))

    @Test
    fun partnersAreFilteredCalledReportedAndAnOfferIsCheckedPublishedAndDeleted() {
        val email = signIn()
        asOtherUser {
            // Both posts come from the other user in wilaya 17, one seeking a partner and one
            // offering, so the type filter has something to remove.
            HostartsApiClient.api.createPartner(PartnerCreateRequest("seek", "BREEDER", "LIVESTOCK", "$tag شريك لمزرعة أبقار", "أبحث عن ممول لتوسيع مزرعة الأبقار الحلوب", 17, "الجلفة", null, "الخبرة", "التمويل", "0661000000"))
            HostartsApiClient.api.createPartner(PartnerCreateRequest("offer", "LANDOWNER", "CROPS", "$tag أرض للشراكة", "عشرون هكتارًا صالحة للحبوب مع بئر ارتوازي", 17, "الجلفة", 20.0, "الأرض", "مستثمر", "0661000000"))
        }
        rule.awaitScrollTo("الشراكات الفلاحية")
        rule.onNodeWithText("الشراكات الفلاحية").tap()
        rule.awaitScrollTo("$tag شريك لمزرعة أبقار")
        // Filters to offers, then narrows by the tag and refreshes. The wait needs the seeking
        // post gone and the offer still shown.
        rule.onNodeWithText("يعرضون شراكة").tap()
        field("بحث بالاسم").performTextInput(tag)
        rule.onNodeWithText("تحديث").tap()
        rule.awaitUntil { !shown("$tag شريك لمزرعة أبقار") && shown("$tag أرض للشراكة") }

        rule.onNodeWithText("اتصال").tap()
        assertEquals("tel:0661000000", rule.awaitStarted(Intent.ACTION_DIAL).data.toString())
        rule.onNodeWithText("رسالة").tap()
        assertEquals("https://wa.me/213661000000", rule.awaitStarted(Intent.ACTION_VIEW).data.toString())
        rule.onNodeWithText("إبلاغ").tap()
        // The first tap opens the report confirmation, and the last node with the same text is
        // taken as its confirming button. Afterwards the backend must list this user's email among
        // the offer's reporters.
        rule.onAllNodesWithText("إبلاغ").onLast().tap()
        rule.awaitUntil { backend.partners.any { it["title"] == "$tag أرض للشراكة" && email in (it["reporters"] as Set<*>) } }

        rule.onNodeWithText("انشر عرض شراكة").tap()
        // The form is submitted three times, hitting its checks in turn. First a one-word title is
        // rejected as short, then too-short details, then the missing pledge; each error text must
        // appear before the next correction.
        field("العنوان").performTextInput("أرض")
        rule.onNodeWithText("انشر العرض").performScrollTo().tap()
        rule.awaitScrollTo("عنوان العرض قصير")
        field("العنوان").performTextReplacement("$tag أرض للكراء")
        field("التفاصيل").performTextInput("خمسة هكتارات")
        rule.onNodeWithText("انشر العرض").performScrollTo().tap()
        rule.awaitScrollTo("اشرح مشروعك")
        field("التفاصيل").performTextReplacement("خمسة هكتارات مسقية قرب الطريق الوطني")
        rule.onNodeWithText("انشر العرض").performScrollTo().tap()
        rule.awaitScrollTo("يجب الموافقة")
        rule.onNodeWithTag("partner_pledge").performScrollTo().tap()
        rule.onNodeWithText("انشر العرض").performScrollTo().tap()
        // The post counts as published when the backend holds it under this user's owner_email
        // with the corrected title.
        rule.awaitUntil { backend.partners.any { it["owner_email"] == email && it["title"] == "$tag أرض للكراء" } }

        rule.awaitScrollTo("امسح")
        rule.onNodeWithText("امسح").tap()
        // Confirms the deletion; afterwards the backend has no partner post owned by this user.
        rule.onNodeWithText("حذف").tap()
        rule.awaitUntil { backend.partners.none { it["owner_email"] == email } }
    }
}
