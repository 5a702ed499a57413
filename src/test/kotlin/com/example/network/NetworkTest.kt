package com.example.network

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.MainActivity
import com.example.AppHostRule
import com.example.awaitUntil
import com.example.util.WeatherAlertPrefs
import com.example.util.WeatherAlertScheduler
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

@RunWith(AndroidJUnit4::class)
class NetworkTest {
    /**
     * Order 0 makes AppHostRule the outer rule, set up before the Compose rule launches
     * MainActivity.
     */
    @get:Rule(order = 0) val standIns = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val api get() = HostartsApiClient.api

    @Test
    fun registerVerifyLoginKeepsAndSendsTheToken() = runBlocking {
        val email = "farmer${System.nanoTime()}@mirazad.dz"
        val reg = api.register(HostartsRegisterRequest(email = email, password = "secret123", fullName = "Ali"))
        assertTrue(reg.isSuccessful)
        assertEquals(409, api.register(HostartsRegisterRequest(email = email, password = "secret123", fullName = "Ali")).code())
        val tokens = reg.body()!!.tokens
        HostartsTokenManager.saveTokens(tokens.accessToken, tokens.refreshToken, email, "FARMER")
        assertFalse(api.verifyEmail(VerifyEmailRequestDto("000000")).isSuccessful)
        // No mail is sent: the code is the last six characters of the latest log line naming this
        // e-mail.
        val code = StandIns.backend.log.last { it.contains(email) }.takeLast(6)
        assertTrue(api.verifyEmail(VerifyEmailRequestDto(code)).body()!!.verified)

        assertEquals(401, api.login(HostartsLoginRequest(email, "wrong-pass")).code())
        val login = api.login(HostartsLoginRequest(email, "secret123")).body()!!
        assertTrue(login.user.isVerified)
        HostartsTokenManager.saveTokens(login.tokens.accessToken, login.tokens.refreshToken, email, login.user.role)
        // init runs after saving and must read the same token and e-mail back.
        HostartsTokenManager.init(app)
        assertEquals(login.tokens.accessToken, HostartsTokenManager.getAccessToken())
        assertEquals(email, HostartsTokenManager.currentUserEmail.value)
        assertEquals(email, api.getCurrentUser().body()!!.email)
    }

    @Test
    fun a401ClearsTokensUnlessARefreshTokenIsKept() = runBlocking {
        HostartsTokenManager.saveTokens("stale", "refresh", "a@x.dz", "FARMER")
        assertEquals(401, api.getAiStatus().code())
        assertEquals("stale", HostartsTokenManager.getAccessToken())
        // With an empty refresh token, the next 401 must clear both the access token and the
        // current e-mail.
        HostartsTokenManager.saveTokens("stale", "", "a@x.dz", "FARMER")
        assertEquals(401, api.getAiStatus().code())
        assertNull(HostartsTokenManager.getAccessToken())
        assertNull(HostartsTokenManager.currentUserEmail.value)
    }

    @Test
    fun addedDtosRoundTripThroughTheirAdapters() {
        val moshi = Moshi.Builder().build()
        // Writes the value and reads it back with the adapter for its runtime class. The
        // comparison relies on equals, so it holds only for types with value equality.
        fun <T : Any> roundTrip(value: T) = assertEquals(value, moshi.adapter(value.javaClass).let { it.fromJson(it.toJson(value)) })
        roundTrip(HostartsTokenResponse("a", "r"))
        roundTrip(VerifyEmailRequestDto("123456"))
        roundTrip(ForgotPasswordRequestDto("a@x.dz"))
        roundTrip(HostartsAdRentalRequest("Co", "Ali", "0550", "بسكرة", "seeds", "1m", 3, "MARKET"))
        roundTrip(SharedTripDto(id = 4, transporterName = "T", isReturnTrip = true, priceDzd = 9.5))
        roundTrip(PartnerItemDto(id = 2, title = "Land", landHa = 3.5, mine = true))
        roundTrip(PartnerCreateRequest("offer", "LANDOWNER", "CROPS", "title", "description", 7, "بسكرة", null, "land", "capital", "0550"))
        roundTrip(HostartsSyncPushResponse("ok", 3, "S1", "now"))
        assertEquals(MapMeDto(visible = true, note = "hi"), moshi.adapter(MapMeDto::class.java).fromJson("""{"visible":true,"note":"hi"}"""))
        // Unknown keys are skipped and absent fields take their defaults.
        assertEquals(SharedTripDto(id = 5), moshi.adapter(SharedTripDto::class.java).fromJson("""{"id":5,"unknown":[1]}"""))
    }

    @Test
    fun weatherFlagsFrostAndSiroccoAndFallsBackWhenTheServiceIsDown() = runBlocking {
        val frost = OpenWeatherClient.fetchAgriWeather(34.67, 3.26, 20, "x")
        assertTrue(frost.isLive && frost.frostRisk && !frost.siroccoRisk)
        assertEquals(1, frost.temp)
        val heat = OpenWeatherClient.fetchAgriWeather(27.87, -0.29, 20, "x")
        assertTrue(heat.siroccoRisk && heat.advice.contains("شهيلي"))
        val days = OpenWeatherClient.fetchDailyForecast(27.87, -0.29)!!
        assertEquals(7, days.size)
        assertEquals(46, days[0].maxTemp)
        assertEquals(35, days[0].minTemp)

        OpenWeatherClient.updateBaseUrl("http://127.0.0.1:9/")
        val down = OpenWeatherClient.fetchAgriWeather(34.67, 3.26, 20, "x")
        assertFalse(down.isLive)
        // With the service down, temp is the 20 passed in, so that argument serves as the fallback
        // temperature.
        assertEquals(20, down.temp)
        assertNull(OpenWeatherClient.fetchDailyForecast(34.67, 3.26))
        OpenWeatherClient.updateBaseUrl(StandIns.weather.url)
    }

    @Test
    fun cloudSyncPublishesOnlyAnAcceptedPush() = runBlocking {
        assertTrue(HostartsCloudManager.performCloudSync(1, 2, 3, 4))
        assertEquals(31, HostartsCloudManager.syncedRecordsCount.value)
        HostartsApiClient.updateBaseUrl("http://127.0.0.1:9/")
        val refused = HostartsCloudManager.performCloudSync(5, 5, 5, 5)
        HostartsApiClient.updateBaseUrl(StandIns.backend.url)
        assertFalse(refused)
        // A refused push leaves the count at 31 and puts a FAILED entry first in syncLogs.
        assertEquals(31, HostartsCloudManager.syncedRecordsCount.value)
        assertEquals("FAILED", HostartsCloudManager.syncLogs.value.first().status)
    }

    @Test
    fun weatherAlertWorkerNotifiesOncePerFrostAlert() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        WeatherAlertPrefs.saveWilaya(app, 17)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Lists every run filed under the unique work name used for immediate checks.
        val runs = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("mirazad_weather_alerts_now").get() }
        repeat(2) {
            // Ids known before scheduling let the wait pick out only the run this round started.
            val before = runs().map { it.id }
            WeatherAlertScheduler.schedule(app)
            rule.awaitUntil { runs().any { it.id !in before && it.state == WorkInfo.State.SUCCEEDED } }
        }
        // Two successful runs must post just one notification.
        assertEquals(1, notifications.allNotifications.size)
    }
}
