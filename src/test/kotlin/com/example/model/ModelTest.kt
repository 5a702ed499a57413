/*
 * Plain JUnit checks of the model helpers, with no Android host: wilaya lookup by coordinates,
 * name and code, the offline fix against agricultural hubs, market and transport commissions, and
 * the plans offered per role.
 */
package com.example.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelTest {
    @Test
    fun nearestWilayaAndNameMatch() {
        assertEquals(7, GpsLocationHelper.findNearestWilaya(34.86, 5.74).code)
        assertEquals(56, GpsLocationHelper.findNearestWilaya(24.5, 9.5).code)
        assertEquals(33, GpsLocationHelper.findNearestWilaya(26.5, 8.5).code)
        assertEquals(16, GpsLocationHelper.matchWilayaByName("Wilaya d'Alger")?.code)
        // A name made only of spaces and dashes must match no wilaya.
        assertNull(GpsLocationHelper.matchWilayaByName("  --  "))
        assertEquals("Biskra", WilayasData.findByCode(7)?.nameFr)
        assertNull(WilayasData.findByCode(0))
    }

    @Test
    fun offlineFixPointsToTheNearestHub() {
        val hub = OfflineGeoEngine.agriculturalHubs.first()
        // 0.01 degree of latitude is about 1.1 km, so the first hub must stay nearest and within
        // the 2 km bound.
        val fix = OfflineGeoEngine.analyzeOfflineCoordinates(hub.latitude + 0.01, hub.longitude)
        assertEquals(hub, fix.nearestHub)
        assertTrue(fix.distanceToHubKm < 2.0)
        assertEquals(hub.altitudeMeters.toDouble(), fix.altitudeMeters, 0.0)
        assertTrue(fix.irrigationSuitabilityAr.contains(hub.recommendedCropsAr))
    }

    @Test
    fun commissionTiersAndPlans() {
        // 3,000,000 DZD must cost 40,000, which fits marginal rates of 1% up to 1,000,000 and 1.5%
        // above it (10,000 + 30,000). 40,000 is 1.33% of the price, so the percent is reported cut
        // to one decimal.
        val c = PlatformCommissions.calculateMarketCommission(3_000_000.0)
        assertEquals(40_000.0, c.commissionAmountDzd, 0.0)
        assertEquals(2_960_000.0, c.sellerNetReceivesDzd, 0.0)
        assertEquals(1.3, c.commissionPercent, 1e-9)
        assertEquals(1000.0, PlatformCommissions.calculateMarketCommission(100_000.0).commissionAmountDzd, 0.0)
        assertEquals(1.0, PlatformCommissions.calculateMarketCommission(0.0).commissionPercent, 0.0)
        assertEquals(1000.0, PlatformCommissions.calculateTransportCommission(50_000.0, true), 1e-9)
        assertEquals(0.0, PlatformCommissions.calculateTransportCommission(50_000.0, false, isLoadProvided = false), 0.0)

        assertEquals(listOf("FARMER_BASIC", "FARMER_PRO", "FARMER_VIP"), SubscriptionManager.getPlansForRole(UserRole.FARMER).map { it.id })
        assertEquals(listOf("TRANSPORTER_JOIN"), SubscriptionManager.getPlansForRole(UserRole.TRANSPORTER).map { it.id })
    }
}
