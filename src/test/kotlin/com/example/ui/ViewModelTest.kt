package com.example.ui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.AppHostRule
import com.example.MainActivity
import com.example.awaitStarted
import com.example.awaitUntil
import com.example.network.HostartsTokenManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

@RunWith(AndroidJUnit4::class)
class ViewModelTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * ViewModelProvider scoped to the activity hands back the same view model on every access.
     */
    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]
    private val backend get() = StandIns.backend

    private fun signUp(): String {
        val email = "u${System.nanoTime()}@mirazad.dz"
        var result: Pair<Boolean, String>? = null
        vm.registerWithServer(email, "secret123", "Ali", "0550123456", "FARMER") { ok, msg -> result = ok to msg }
        // registerWithServer reports only through its callback, so the test polls until the
        // callback has fired.
        rule.awaitUntil(5_000) { result != null }
        assertTrue(result!!.second, result!!.first)
        assertTrue(vm.emailVerificationNeeded.value && vm.isAuthenticated.value)
        return email
    }

    private fun <T> listed(get: suspend () -> T, until: (T) -> Boolean): T {
        var value: T? = null
        // Each poll reads the suspend getter blocking and keeps the value, so the caller gets the
        // very value that met the condition.
        rule.awaitUntil(5_000) { runBlocking { get() }.also { value = it }.let(until) }
        return value!!
    }

    @Test
    fun farmingLogIsKeptForItsOwnerAndPushedAndLogoutEndsTheSession() {
        val email = signUp()
        vm.addFarmingLog("سقي", "CROPS", "IRRIGATION", 1200.0, 3.0, "h", "")
        val logs = listed({ vm.repository.farmingLogs(email).first() }) { it.isNotEmpty() }
        assertEquals("سقي", logs.single().title)
        rule.awaitUntil(5_000) { backend.farmingLogs.any { it["owner"] == email && it["title"] == "سقي" } }
        assertEquals(1200.0, runBlocking { vm.repository.totalExpenses(email).first() }!!, 0.0)

        // A stray export file gives logout something to delete in cache/exports.
        File(app.cacheDir, "exports").apply { mkdirs() }.resolve("r.csv").writeText("x")
        vm.logout()
        rule.awaitUntil(5_000) { !vm.isAuthenticated.value }
        // After logout the owner key falls back to guest, whose log list must be empty. The
        // signed-in user's log therefore stays hidden from a guest.
        assertTrue(HostartsTokenManager.getAccessToken() == null && vm.ownerKey.value == "guest")
        assertFalse(File(app.cacheDir, "exports").exists())
        assertTrue(runBlocking { vm.repository.farmingLogs("guest").first() }.isEmpty())
    }

    @Test
    fun sharedListingsArePublishedEditedReportedDeletedThroughTheServer() {
        val tag = "تمر ${System.nanoTime()}"
        // This item is added while still a guest; it must reach neither the server nor the local
        // list.
        vm.addMarketItem(tag, "دقلة نور ممتازة", 450.0, "DATES", "Ali", "0550", "كلغ", 10.0)
        val email = signUp()
        assertTrue(backend.listings.getValue("market").none { it["title"] == tag })
        vm.addMarketItem(tag, "دقلة نور ممتازة", 450.0, "DATES", "Ali", "0550", "كلغ", 10.0)
        // single fails if the guest attempt also left a row with this title.
        val item = listed({ vm.repository.allMarketItems.first() }) { l -> l.any { it.title == tag } }.single { it.title == tag }
        assertTrue(item.isUserCreated)
        vm.updateMarketItem(item.id, tag, "دقلة نور ممتازة", 500.0, "DATES", "Ali", "0550", "كلغ", 10.0)
        listed({ vm.repository.allMarketItems.first() }) { l -> l.single { it.id == item.id }.priceDzd == 500.0 }

        vm.addTransportTrip(tag, "0550", "تبريد", "الجزائر", "بسكرة", "2026-12-20", 10.0, 30000.0, true, 0, "")
        vm.addJobListing(tag, true, "WORKER", "بسكرة", "2000", "0550", "عمل موسمي")
        // Exactly one listed trip may be marked as the caller's.
        val trip = listed({ vm.repository.allTrips.first() }) { l -> l.any { it.isMine } }.single { it.isMine }
        assertTrue(trip.isReturnTrip && trip.transporterName == tag)
        vm.updateTransportTrip(trip.id, tag, "0550", "تبريد", "الجزائر", "وهران", "2026-12-21", 12.0, 28000.0, false, "")
        listed({ vm.repository.allTrips.first() }) { l -> l.single { it.id == trip.id }.destWilaya == "وهران" }
        val job = listed({ vm.repository.allJobs.first() }) { l -> l.any { it.title == tag } }.single { it.title == tag }

        vm.reportSharedItem("job", job.id)
        rule.awaitUntil(5_000) { backend.listings.getValue("job").single { it["id"] == job.id }["reports"] == 1 }
        vm.deleteSharedItem("market", item.id)
        vm.deleteSharedItem("transport", trip.id)
        // The type checks stop an id of one kind from matching a row of the other kind in the
        // merged list.
        listed({ vm.repository.allMarketItems.first() + vm.repository.allTrips.first() }) { l -> l.none { it is com.example.data.MarketItemEntity && it.id == item.id || it is com.example.data.TransportTripEntity && it.id == trip.id } }
        // The reported job is neither deleted nor given another owner.
        assertTrue(backend.listings.getValue("job").any { it["id"] == job.id && it["owner"] == email })
    }

    @Test
    fun aDealTheWalletCannotCoverOpensTheCommissionCheckoutUnpaid() {
        val email = signUp()
        vm.addMarketItem("قمح", "قمح صلب", 5000.0, "GRAIN", "Ali", "0550", "قنطار", 100.0)
        val item = listed({ vm.repository.allMarketItems.first() }) { l -> l.any { it.isUserCreated } }.single { it.isUserCreated }
        vm.declareDeal("market", item.id, 500_000)
        rule.awaitUntil(5_000) { backend.payments.any { it["owner"] == email && it["kind"] == "commission" } }
        val payment = backend.payments.single { it["owner"] == email }
        assertEquals(5000L, payment["amount_dzd"])
        assertEquals("pending", payment["status"])
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://"))
        vm.loadBilling()
        rule.awaitUntil(5_000) { vm.billing.value != null }
        // Only paid entries count toward the wallet, so the pending payment leaves it at 0.
        assertEquals(0L, vm.billing.value!!.walletDzd)
    }

    @Test
    fun aiPromptIsAnsweredWithinTheLocalCapAndA402IsShown() {
        val email = signUp()
        vm.sendAiPrompt("كيف أسقي الطماطم؟")
        rule.awaitUntil(5_000) { vm.chatMessages.value.size == 3 }
        assertTrue(vm.chatMessages.value.last().text.contains("كيف أسقي الطماطم؟"))

        backend.users.getValue(email).aiUsed["easy"] = 20
        vm.sendAiPrompt("سؤال آخر")
        rule.awaitUntil(5_000) { vm.chatMessages.value.size == 5 }
        assertTrue(vm.chatMessages.value.last().text.startsWith("⚠️ استهلكت حصتك"))

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // With 1500 recorded for today in the local quota, the reply to the third prompt must
        // mention 1500.
        runBlocking { vm.repository.updateAiQuota(1500, today) }
        val asked = backend.log.size
        vm.sendAiPrompt("سؤال ثالث")
        rule.awaitUntil(5_000) { vm.chatMessages.value.size == 7 }
        assertTrue(vm.chatMessages.value.last().text.contains("1500"))
        assertEquals(asked, backend.log.size)
    }
}
