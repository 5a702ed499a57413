/*
 * Pins the outputs of the crop, livestock, beekeeping, aquaculture, zakat and sector calculators
 * to fixed numbers. Each calculator object is called directly with plain values and no Android or
 * shared state, so every test reads as a table of inputs and expected outputs with small
 * tolerances. Several asserts cover edges: zero inputs, type names given as "?", a gestation
 * already past its term, and amounts just above or below a nisab.
 */
package com.example.calculator

import com.example.model.VarietyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CalculatorsTest {
    @Test
    fun cropCalculators() {
        val wheat = CropCalculator.calculateSeedRate("قمح صلب (Ble Dur)", 2.0, 80.0)
        // 200 kg per hectare over the 2 ha passed gives the 400 kg total below.
        assertEquals(200.0, wheat.seedKgPerHectare, 1e-9)
        assertEquals(400.0, wheat.seedKgTotal, 1e-9)
        assertEquals(7_000_000L, wheat.plantDensity)
        assertEquals(75_000L, CropCalculator.calculateSeedRate("بطاطا درنات (Pomme de terre)", 1.5).plantDensity)

        val npk = CropCalculator.calculateNpk("قمح صلب", 1.0, 40.0)
        // 120 divided by 0.46 is the urea amount expected for these inputs, about 260.9 kg.
        assertEquals(120.0 / 0.46, npk.ureaKg, 1e-6)
        assertEquals(200.0, npk.potassiumSulfateKg, 1e-6)

        val drip = CropCalculator.calculateDrip(1000.0)
        // 1000 gives 5100 litres a day and a 0.6375-hour pump run, a ratio of 8000 litres per
        // hour. A zero input must give zero hours rather than a division error.
        assertEquals(5100.0, drip.dailyWaterLiters, 1e-6)
        assertEquals(0.6375, drip.pumpRunHours, 1e-6)
        assertEquals(0.0, CropCalculator.calculateDrip(0.0).pumpRunHours, 0.0)

        val trees = CropCalculator.calculateTreeDensity(1.0, 7.0, 5.0)
        // 285 trees fits 10 000 m² over 7 × 5 = 35 m² per tree, rounded down from 285.7; 14 rows
        // fits 100 m over 7 m, rounded down.
        assertEquals(285, trees.treesTotal); assertEquals(14, trees.rowCount)
        // Different spacings must give different advice text.
        assertTrue(CropCalculator.calculateTreeDensity(1.0, 7.0, 5.0).advice != CropCalculator.calculateTreeDensity(1.0, 4.0, 2.0).advice)

        val tunnel = CropCalculator.calculateGreenhouse()
        assertEquals(750, tunnel.plantCount); assertEquals(33.75, tunnel.expectedYieldQuintals, 1e-9)
        assertEquals(500, CropCalculator.calculateGreenhouse(cropType = "خيار").plantCount)

        val revenue = CropCalculator.calculateCropRevenue(2.0, 100_000.0, 30.0, 5000.0)
        // 100 000 net and 50% fit 2 × 30 × 5000 = 300 000 income against 2 × 100 000 = 200 000
        // cost. A zero cost must give an ROI of 0, not infinity.
        assertEquals(100_000.0, revenue.netProfitDzd, 1e-6); assertEquals(50.0, revenue.returnOnInvestmentPercent, 1e-9)
        assertEquals(0.0, CropCalculator.calculateCropRevenue(1.0, 0.0, 1.0, 1.0).returnOnInvestmentPercent, 0.0)
    }

    @Test
    fun livestockCalculators() {
        val cow = LivestockCalculator.calculateDailyRation("بقر حلوب", 500.0, "حليب")
        // 17.5 kg is 3.5% of the 500 kg weight.
        assertEquals(17.5, cow.dryMatterKg, 1e-6)
        assertEquals(17.5 * 0.55 / 0.88, cow.concentrateKg, 1e-6)
        assertEquals(75.0, cow.waterLiters, 1e-6)
        val gmq = LivestockCalculator.calculateGmq(30.0, 45.0, 50)
        // (45 − 30) kg over 50 days is 0.3 kg, so 300 g a day.
        assertEquals(300.0, gmq.dailyGainGrams, 1e-6)
        assertTrue(gmq.evaluation != LivestockCalculator.calculateGmq(30.0, 35.0, 50).evaluation)
        val now = System.currentTimeMillis()
        val camel = LivestockCalculator.calculateGestation("إبل (Camels)", now)
        // A range, because rounding of time within the day can put a gestation that starts now at
        // either 389 or 390 days.
        assertTrue(camel.daysRemaining in 389..390)
        // A cattle gestation started 300 days ago must report 0 days left, not a negative count.
        assertTrue(LivestockCalculator.calculateGestation("أبقار (Cattle)", now - 300L * 86_400_000).daysRemaining == 0)
        assertTrue(LivestockCalculator.calculateLiveWeightFromGirth("أبقار وعجول", 10.0).estimatedWeightKg >= 10.0)
        val milk = LivestockCalculator.calculateMilkMargin(10, 20.0, 800.0)
        assertEquals(144_000.0, milk.monthlyNetProfitDzd, 1e-6)
    }

    @Test
    fun beekeepingAndAquacultureCalculators() {
        val stim = BeekeepingCalculator.calculateSyrup(4, "تحفيزي")
        // 4 colonies at the stimulating syrup type need 1.2 kg of sugar in 2 litres; the wintering
        // type needs 6 kg for the same 4.
        assertEquals(1.2, stim.sugarKg, 1e-9); assertEquals(2.0, stim.totalVolumeLiters, 1e-9)
        assertEquals(6.0, BeekeepingCalculator.calculateSyrup(4, "تشتية").sugarKg, 1e-9)
        val varroa = BeekeepingCalculator.calculateVarroa(5, "طابقين مع حضنة", "تقطير")
        // 5 colonies, two-storey with brood, by dribbling: 20 g of oxalic acid over 3 cycles. The
        // same 5 colonies by vaporising need only 5 g.
        assertEquals(20.0, varroa.oxalicAcidGrams, 1e-9); assertEquals(3, varroa.treatmentCycles)
        assertEquals(5.0, BeekeepingCalculator.calculateVarroa(5, method = "تبخير").oxalicAcidGrams, 1e-9)
        // An unknown region name, "?", must still give a positive yield.
        assertTrue(BeekeepingCalculator.estimateHoneyYield(10, 10, "?").totalHoneyKg > 0)

        val feed = AquacultureCalculator.calculateFishFeed(1000, 200.0, 26.0)
        // 1000 fish at 200 g make 200 kg of stock, and 8 kg is 4% of that at 26 °C.
        assertEquals(8.0, feed.dailyFeedKg, 1e-6)
        assertEquals(15_000.0, AquacultureCalculator.calculateWaterRecycle(100.0).dailyRecycledLiters, 1e-6)
        assertTrue(AquacultureCalculator.calculateStocking(10.0, "?").recommendedFishCount > 0)
    }

    @Test
    fun zakatNisabAndRates() {
        val rain = AgriculturalZakatCalculator.calculateCropZakat(1000.0, "مطر / سيول طبيعية (بدون مؤونة)")
        // 1000 kg watered by rain owes 10%, so 100 kg; with costly irrigation the rate is 5%, so
        // 50 kg.
        assertTrue(rain.isNisabReached); assertEquals(100.0, rain.zakatKg, 1e-9)
        assertEquals(50.0, AgriculturalZakatCalculator.calculateCropZakat(1000.0, "آبار ومضخات وسقي تكميلي (بمؤونة)").zakatKg, 1e-9)
        // The mixed watering rate is 7.5%. 653 kg reaches the nisab, while 600 kg does not and
        // owes 0.
        assertEquals(7.5, AgriculturalZakatCalculator.calculateCropZakat(653.0, "مختلط").zakatPercent, 0.0)
        assertTrue(AgriculturalZakatCalculator.calculateCropZakat(653.0, "مختلط").isNisabReached)
        assertEquals(0.0, AgriculturalZakatCalculator.calculateCropZakat(600.0, "مطر / سيول طبيعية (بدون مؤونة)").zakatKg, 0.0)

        // 39 sheep stay below the nisab; the due changes by herd size, as 150 and 550 show.
        assertFalse(AgriculturalZakatCalculator.calculateLivestockZakat("أغنام (Sheep / Ouled Djellal)", 39).isNisabReached)
        assertEquals("شاتان (2)", AgriculturalZakatCalculator.calculateLivestockZakat("أغنام (Sheep / Ouled Djellal)", 150).zakatDueDescription)
        assertEquals("5 شياه", AgriculturalZakatCalculator.calculateLivestockZakat("أغنام (Sheep / Ouled Djellal)", 550).zakatDueDescription)
        assertTrue(AgriculturalZakatCalculator.calculateLivestockZakat("أبقار (Cattle)", 30).isNisabReached)
        // An unknown species name owes nothing even at 500 head.
        assertFalse(AgriculturalZakatCalculator.calculateLivestockZakat("?", 500).isNisabReached)

        // Honey owes 10%: 70 kg gives 7 kg. 64 kg is under the nisab.
        assertEquals(7.0, AgriculturalZakatCalculator.calculateHoneyZakat(70.0).zakatKg, 1e-9)
        assertFalse(AgriculturalZakatCalculator.calculateHoneyZakat(64.0).isNisabReached)
        val trade = AgriculturalZakatCalculator.calculateCommercialAgZakat(2_000_000.0, 500_000.0, 500_000.0)
        // 50 000 fits 2.5% of 2 000 000 + 500 000 − 500 000 = 2 000 000. 1 000 000 with nothing
        // added stays under the nisab.
        assertTrue(trade.isNisabReached); assertEquals(50_000.0, trade.zakatDueDzd, 1e-6)
        assertFalse(AgriculturalZakatCalculator.calculateCommercialAgZakat(1_000_000.0, 0.0, 0.0).isNisabReached)
    }

    @Test
    fun sectorEstimatesKeepEachFiguresMeaning() {
        val v = VarietyItem("x", "دقلة نور", "Deglet", "g", "🌴", "", "", "", "20-30 قنطار", "خريف", defaultDensityPerHaOrM3 = 100.0, defaultCostDzdPerUnit = 100.0, defaultPriceDzdPerUnit = 250.0)
        val crop = SmartSectorCalculators.calculateCrop(v, 2.0, 1.0)
        assertEquals(2.0, crop.areaHectares, 0.0)
        // Both yields equal the area times the upper figure of the range: 2 × 30 = 60 and 2 × 3.5
        // = 7. The unit is the word after the range.
        assertEquals(60.0, crop.expectedYieldAmount, 1e-9)
        assertEquals("قنطار", crop.expectedYieldUnit)
        // Gross income is the yield times the variety's price, 60 × 250 = 15 000.
        assertEquals(60.0 * 250.0, crop.estimatedGrossIncomeDzd, 1e-9)
        assertEquals(crop.estimatedGrossIncomeDzd - crop.estimatedTotalCostDzd, crop.estimatedNetProfitDzd, 1e-9)
        assertEquals(7.0, SmartSectorCalculators.calculateCrop(v.copy(standardYieldAr = "2.5-3.5 كغ"), 2.0, 1.0).expectedYieldAmount, 1e-9)

        val bees = SmartSectorCalculators.calculateBeekeeping(v, 4)
        assertEquals(10.0, bees.expectedHoneyHarvestKg, 1e-9)
        assertEquals(72.0, bees.winterSugarSyrupLiters, 1e-9)
        assertEquals(50_000.0, bees.honeyGrossSalesDzd, 1e-9)
        // 1500 per colony for 4 colonies, plus 72 litres of syrup at the variety's cost of 100.
        assertEquals(4 * 1500.0 + 72 * 100.0, bees.operationalCostDzd, 1e-9)
        assertEquals(bees.totalRevenueDzd - bees.operationalCostDzd, bees.netProfitDzd, 1e-9)
        assertTrue(bees.netProfitDzd < bees.honeyGrossSalesDzd)

        val herd = SmartSectorCalculators.calculateLivestock(v, 10, "تسمين")
        assertEquals(herd.expectedGrossRevenueDzd - herd.totalInvestmentDzd, herd.expectedNetProfitDzd, 1e-9)
        // A herd of zero head must give 0 profit per head, not a division by zero.
        assertEquals(0.0, SmartSectorCalculators.calculateLivestock(v, 0, "").profitPerHeadDzd, 0.0)
        assertTrue(SmartSectorCalculators.calculateAquaculture(v, 10.0).toString().isNotEmpty())
    }
}
