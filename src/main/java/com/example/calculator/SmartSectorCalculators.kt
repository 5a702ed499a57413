/*
 * Turns a VarietyItem plus a size input (area, herd count, hive count or water volume) into a
 * result record for crops, livestock, beekeeping or fish farming. Each function is stateless and
 * independent. It scales the item's per-unit defaults and fixed per-unit rates linearly by the
 * size, then derives costs, revenue and profit. Descriptive text from the item is copied through
 * unchanged. Nothing is shared between calls, so they can run in any order.
 */
package com.example.calculator

import com.example.model.VarietyItem

object SmartSectorCalculators {

    /**
     * Computes dynamic crop calculations based on user's agricultural variety selection.
     */
    fun calculateCrop(variety: VarietyItem, area: Double, intensity: Double): DynamicCropCalculation {
        val seedNeedKgQty = area * variety.defaultDensityPerHaOrM3
        
        // The item's daily figure is multiplied by area and by 1000: 5.0 on 2 ha gives 10,000 L,
        // and intensity 1.5 then makes it 15,000 L.
        val baseWaterLitersPerDay = variety.waterNeedLitersDaily * area * 1000.0
        val totalDailyWater = baseWaterLitersPerDay * intensity
        
        // Use the upper bound of a "low-high" yield range, falling back to fixed defaults
        val yieldVal = if (variety.standardYieldAr.contains("-")) {
            val parts = variety.standardYieldAr.split("-")
            // For "20-30 t" the second part keeps only its digits and decimal point, "30", so 2 ha
            // yields 60.0. A missing or digit-free second part falls back to 300.0 per unit of area.
            val highEnd = parts.getOrNull(1)?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull() ?: 300.0
            highEnd * area
        } else {
            200.0 * area // standard baseline
        }

        // Seed cost is 15% of quantity times unit cost, and it is the whole investment used for
        // profit and ROI.
        val seedCost = seedNeedKgQty * variety.defaultCostDzdPerUnit * 0.15
        val expectedYieldRevenue = yieldVal * variety.defaultPriceDzdPerUnit
        val initialInvestment = seedCost
        val netReturn = expectedYieldRevenue - initialInvestment
        // ROI is net return over investment in percent: revenue 5,000 against seed cost 1,000
        // gives 400.0. A zero investment reports 0.0 instead of dividing.
        val roi = if (initialInvestment > 0) (netReturn / initialInvestment) * 100.0 else 0.0

        // Labour is six hours per unit of intensity, and NPK needs are fixed per-area rates of
        // 150, 100 and 120. The density unit label switches when the item's density exceeds 1000.
        return DynamicCropCalculation(
            varietyName = variety.nameAr,
            areaHectares = area,
            seedOrPlantCount = seedNeedKgQty,
            seedUnitName = if (variety.defaultDensityPerHaOrM3 > 1000) "وحدة/شتلة" else "كغ",
            totalWaterLitersDaily = totalDailyWater,
            irrigationHoursDaily = intensity * 6.0,
            fertilizerUreaKg = area * 150.0,
            fertilizerTspP2o5Kg = area * 100.0,
            fertilizerPotassiumKg = area * 120.0,
            expectedYieldUnit = "قنطار",
            expectedYieldAmount = yieldVal,
            estimatedGrossIncomeDzd = expectedYieldRevenue,
            estimatedTotalCostDzd = initialInvestment,
            estimatedNetProfitDzd = netReturn,
            profitPercentage = roi,
            keyAgronomicRecipe = "تسميد دقيق بنظام التقطير الجزائري والمتابعة المستمرة للأمراض الفطرية حسب الرطوبة.",
            harvestTimelineAr = variety.seasonOrCycleAr
        )
    }

    /**
     * Livestock calculator for the selected breed and herd size.
     */
    fun calculateLivestock(breed: VarietyItem, count: Int, goal: String): DynamicLivestockCalculation {
        val countD = count.toDouble()
        
        // Fixed per-head daily feed quantities in kg
        val dailyDmPerHead = 2.2
        val dailyGrainPerHead = 0.8
        val dailyForagePerHead = 1.5
        
        val totalDailyDmKg = dailyDmPerHead * countD
        val totalDailyGrainKg = dailyGrainPerHead * countD
        val totalDailyForageKg = dailyForagePerHead * countD
        val totalDailyWater = breed.waterNeedLitersDaily * countD
        
        val expectedGrossRev = breed.defaultPriceDzdPerUnit * countD
        val purchaseCost = breed.defaultCostDzdPerUnit * countD
        // Vet and feed costs are flat per-head amounts that do not depend on the daily feed
        // quantities above or on the breed's cycle length.
        val healthCost = countD * 2500.0
        val feedCost = countD * 15000.0
        
        // Example: 10 head priced at 80,000 and bought at 50,000 give revenue 800,000. Investment
        // is 500,000 + 150,000 + 25,000 = 675,000, so net profit is 125,000, or 12,500 per head.
        val totalInvest = purchaseCost + feedCost + healthCost
        val netProfit = expectedGrossRev - totalInvest
        // An empty herd returns 0.0 rather than the NaN that 0/0 would give.
        val profitPerHead = if (count > 0) netProfit / countD else 0.0

        return DynamicLivestockCalculation(
            breedName = breed.nameAr,
            herdCount = count,
            dailyFeedDryMatterKg = totalDailyDmKg,
            dailyGrainBarleyKg = totalDailyGrainKg,
            dailyForageHayKg = totalDailyForageKg,
            dailyWaterLiters = totalDailyWater,
            averageDailyGainGrams = 300.0,
            cycleLengthDays = breed.maturityDays,
            totalFeedCostDzd = feedCost,
            healthAndVetCostDzd = healthCost,
            totalInvestmentDzd = totalInvest,
            expectedProductYieldAr = breed.standardYieldAr,
            expectedGrossRevenueDzd = expectedGrossRev,
            expectedNetProfitDzd = netProfit,
            profitPerHeadDzd = profitPerHead,
            veterinarianAdvice = "توفير مياه نظيفة باستمرار، التلقيح الوقائي ضد الحمى القلاعية، والتدفئة المحكمة للأعمار الفتية."
        )
    }

    /**
     * Beekeeping calculator
     */
    fun calculateBeekeeping(variety: VarietyItem, hives: Int): DynamicBeekeepingCalculation {
        val hiveD = hives.toDouble()
        // These are fixed per-hive rates: 4 hives give 72 kg of sugar, 10.0 of honey and 32 g of
        // royal jelly.
        val sugarNeedKgOrChemKg = hiveD * 18.0
        val honeyExtractedTons = hiveD * 2.5
        val royalJellyGrams = hiveD * 8.0
        // This value is the varroa treatment doses, while the result's spring frames are computed
        // separately as ten per hive.
        val framesCount = hives * 3
        
        val saleRev = honeyExtractedTons * 5000.0
        val feedCost = variety.defaultCostDzdPerUnit * sugarNeedKgOrChemKg
        val equipCost = hiveD * 1500.0
        // Income is the honey sales; profit subtracts the sugar feed, priced at the item's unit
        // cost, and the 1,500-per-hive equipment cost.
        val totalIncome = saleRev
        val profitNet = totalIncome - equipCost - feedCost
        val profitHive = if (hives > 0) profitNet / hiveD else 0.0

        return DynamicBeekeepingCalculation(
            beeOrHoneyName = variety.nameAr,
            hivesCount = hives,
            springFramesTotal = hives * 10,
            expectedHoneyHarvestKg = honeyExtractedTons,
            secondaryHarvestPollenPropolisKg = royalJellyGrams / 1000.0,
            winterSugarSyrupLiters = sugarNeedKgOrChemKg,
            varroaTreatmentDoses = framesCount,
            operationalCostDzd = equipCost + feedCost,
            honeyGrossSalesDzd = saleRev,
            byproductsSalesDzd = 0.0,
            totalRevenueDzd = totalIncome,
            netProfitDzd = profitNet,
            profitPerHiveDzd = profitHive,
            seasonalApiaryAdvice = "الفحص الدوري للملكات، التجييش الربيعي بمحلول سكري مخفف، والعلاج الوقائي ضد الفاروا."
        )
    }

    /**
     * Aquaculture calculator (Fish Farming)
     */
    fun calculateAquaculture(species: VarietyItem, volume: Double): DynamicAquacultureCalculation {
        // The stocking count is volume times density, truncated to an Int and raised to at least
        // 50: 10 m3 at density 3 gives 30, reported as 50.
        val sizeCount = (volume * species.defaultDensityPerHaOrM3).toInt().coerceAtLeast(50)
        val sizeCountD = sizeCount.toDouble()
        
        val feedNeedKg = sizeCountD * 1.2 
        val expectedFishWeightTons = sizeCountD * 0.45 
        val expectedRev = expectedFishWeightTons * species.defaultPriceDzdPerUnit
        val feedCost = feedNeedKg * species.defaultCostDzdPerUnit
        val digestibility = 1.4
        val nitrifiersIndex = volume * 150.0
        val netProfit = expectedRev - feedCost
        // ROI is measured against feed cost, the only cost term here, and a zero feed cost reports
        // 0.0.
        val roi = if (feedCost > 0) (netProfit / feedCost) * 100.0 else 0.0

        // Arguments are positional, so their order must match the constructor. Daily feed divides
        // total feed by maturityDays, and 32 is passed as a fixed value.
        return DynamicAquacultureCalculation(
            species.nameAr,
            volume,
            sizeCount,
            volume * 4.0,
            feedNeedKg / species.maturityDays,
            32,
            feedNeedKg,
            digestibility,
            species.maturityDays,
            expectedFishWeightTons,
            nitrifiersIndex,
            feedCost,
            expectedRev,
            netProfit,
            roi,
            "استغلال مياه الحوض الغنية بمخلفات الأسماك لسقي أشجار النخيل والمحاصيل، مما يوفر أسمدة النيتروجين الطبيعية بنسبة 35%."
        )
    }
}
