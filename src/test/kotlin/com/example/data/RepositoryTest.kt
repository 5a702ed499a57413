/*
 * Exercises FarmingRepository over a real Room database built by AppDatabase.getDatabase in the
 * Robolectric application. It checks that per-owner data stays apart: logs, expense totals and
 * consultations are each read by an owner key. It checks that the replace methods swap a whole
 * shared list, and that logout with wipeSessionData keeps device settings while clearing the
 * session, location and tool caches. Each assertion reads the first value a Flow emits after the
 * writes, so the writes must come first.
 */
package com.example.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RepositoryTest {
    /**
     * A repository over the app's database singleton for the test's application; all three tests
     * write through it.
     */
    private val repo = FarmingRepository(AppDatabase.getDatabase(ApplicationProvider.getApplicationContext(), CoroutineScope(Dispatchers.IO)))

    @Test
    fun farmingLogsAndConsultationsBelongToTheirOwner() = runBlocking {
        repo.insertFarmingLog(FarmingLogEntity(title = "حرث", category = "CROPS", activityType = "A", costDzd = 1500.0, ownerKey = "a@x.dz", logDate = 1))
        val seed = FarmingLogEntity(title = "بذر", category = "CROPS", activityType = "A", costDzd = 500.0, ownerKey = "a@x.dz", logDate = 2)
        repo.insertFarmingLog(seed)
        // Owned by b, so it must never show up in a's list, total or deletion below.
        repo.insertFarmingLog(FarmingLogEntity(title = "other", category = "CROPS", activityType = "A", costDzd = 99.0, ownerKey = "b@x.dz"))
        val mine = repo.farmingLogs("a@x.dz").first()
        // Newest logDate first: the seed log, logDate 2, comes before the plough log, logDate 1.
        assertEquals(listOf("بذر", "حرث"), mine.map { it.title })
        // 1500 + 500 for a's two logs; an owner with no logs gets null, not 0.
        assertEquals(2000.0, repo.totalExpenses("a@x.dz").first()!!, 0.0)
        assertNull(repo.totalExpenses("nobody").first())
        // mine[0] is the seed log, given the ordering above.
        repo.deleteFarmingLog(mine[0].id)
        assertEquals(listOf("حرث"), repo.farmingLogs("a@x.dz").first().map { it.title })

        repo.insertConsultation(ConsultationEntity(title = "q", category = "CROPS", expertName = "e", expertRole = "r", question = "?", answer = "!", wilaya = "بسكرة", ownerKey = "a@x.dz"))
        assertEquals(1, repo.consultations("a@x.dz").first().size)
        assertTrue(repo.consultations("b@x.dz").first().isEmpty())

        // Removes a's logs and consultations but leaves b's single log.
        repo.deleteOwnerData("a@x.dz")
        assertTrue(repo.farmingLogs("a@x.dz").first().isEmpty())
        assertTrue(repo.consultations("a@x.dz").first().isEmpty())
        assertEquals(1, repo.farmingLogs("b@x.dz").first().size)
    }

    @Test
    fun sharedListingsSearchFilterAndReplace() = runBlocking {
        fun item(t: String, cat: String) = MarketItemEntity(title = t, description = "جودة عالية", priceDzd = 100.0, wilayaCode = 7, wilayaName = "بسكرة", category = cat, sellerName = "s", sellerPhone = "0600")
        // Search matches a word inside the title, and the category filter returns only GRAIN.
        repo.replaceMarket(listOf(item("تمر دقلة نور", "DATES"), item("قمح صلب", "GRAIN")))
        assertEquals(listOf("تمر دقلة نور"), repo.searchMarketItems("دقلة").first().map { it.title })
        assertEquals(listOf("قمح صلب"), repo.getMarketItemsByCategory("GRAIN").first().map { it.title })
        val dates = repo.allMarketItems.first().single { it.category == "DATES" }
        repo.toggleFavorite(dates.id, true)
        assertEquals(listOf(dates.id), repo.favoriteMarketItems.first().map { it.id })
        // A replace drops every earlier item, including the one just marked favourite.
        repo.replaceMarket(listOf(item("شعير", "GRAIN")))
        assertEquals(listOf("شعير"), repo.allMarketItems.first().map { it.title })

        fun trip(ret: Boolean) = TransportTripEntity(transporterName = "t", phone = "0", truckType = "x", originWilaya = "a", destWilaya = "b", dateStr = "d", capacityTons = 10.0, availableSpaceTons = 5.0, priceDzd = 1.0, isReturnTrip = ret)
        repo.replaceTrips(listOf(trip(true), trip(false)))
        assertEquals(2, repo.allTrips.first().size)
        // Of two trips, only the one with isReturnTrip set is returned here.
        assertTrue(repo.returnTripsOnly.first().single().isReturnTrip)

        fun job(offer: Boolean) = JobListingEntity(title = "j", isOffer = offer, roleType = "r", wilaya = "w", salaryDzd = "1", contactPhone = "0", description = "d")
        repo.replaceJobs(listOf(job(true), job(false), job(true)))
        // Of three jobs, the two offers and the one request are returned by type.
        assertEquals(2, repo.getJobsByType(true).first().size)
        assertEquals(1, repo.getJobsByType(false).first().size)
    }

    @Test
    fun preferencesCachesAndLogout() = runBlocking {
        repo.savePreferences(UserPreferencesEntity(farmerName = "Ali"))
        repo.updateLanguage("fr")
        repo.updateWilaya(7, "بسكرة")
        // Starts a registration; the confirmation that follows is what sets the verified flag
        // checked below.
        repo.startRegistration("a@x.dz", "FARMER", "123456")
        repo.confirmEmailVerification()
        repo.updateAiQuota(3, "2026-12-16")
        with(repo.getPreferencesSync()!!) {
            assertEquals("fr", languageCode); assertEquals(7, wilayaCode); assertTrue(isLoggedIn && isEmailVerified)
            assertEquals(3, aiRequestsToday)
        }

        repo.insertUserLocation(UserLocationCacheEntity(latitude = 34.8, longitude = 5.7, wilayaCode = 7, wilayaName = "بسكرة", addressText = "old", accuracyMeters = 9f, cachedTimestamp = 1))
        repo.insertUserLocation(UserLocationCacheEntity(latitude = 36.7, longitude = 3.0, wilayaCode = 16, wilayaName = "الجزائر", addressText = "new", accuracyMeters = 5f, cachedTimestamp = 2))
        // The later row, cachedTimestamp 2, is returned as the latest; both rows stay in the full
        // list.
        assertEquals("new", repo.getLatestLocationSync()!!.addressText)
        assertEquals(2, repo.allUserLocations.first().size)
        repo.insertToolCalculation(ToolCalculationCacheEntity(toolType = "DRIP", title = "t", inputSummary = "i", resultSummary = "r"))
        repo.insertToolCalculation(ToolCalculationCacheEntity(toolType = "NPK", title = "t", inputSummary = "i", resultSummary = "r"))
        val drip = repo.getToolCalculationsByType("DRIP").first().single()
        // Deleting by id removes only the DRIP row, leaving NPK.
        repo.deleteToolCalculation(drip.id)
        assertEquals(listOf("NPK"), repo.allToolCalculations.first().map { it.toolType })

        repo.logout()
        // Both calls run, then the checks: language and wilaya stay, while login, the email, the
        // AI counter, the location cache and the tool calculations are cleared.
        repo.wipeSessionData()
        with(repo.getPreferencesSync()!!) {
            assertEquals("fr", languageCode); assertEquals(7, wilayaCode)
            assertTrue(!isLoggedIn && gmail.isEmpty() && aiRequestsToday == 0)
        }
        assertNull(repo.getLatestLocationSync())
        assertTrue(repo.allToolCalculations.first().isEmpty())
    }
}
