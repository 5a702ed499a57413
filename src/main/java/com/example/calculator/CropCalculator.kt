/*
 * Turns field, crop and price inputs into agronomic estimates through six independent calculators.
 * Each is a stateless function on this singleton that returns its own immutable result class,
 * holding numbers and a fixed Arabic advice string. Crops are chosen by exact string match against
 * hardcoded labels, and any label that matches nothing falls to a generic default branch, so
 * callers must pass the labels exactly as written. No calculator calls another or keeps state, so
 * they can be called in any order.
 */
package com.example.calculator

object CropCalculator {

    // ==========================================
    // 1. Sowing & Seeding Rate
    // ==========================================
    data class SeedResult(
        val seedKgTotal: Double,
        val seedKgPerHectare: Double,
        val plantDensity: Long,
        val recommendation: String
    )

    /**
     * Produces the seed amount for the whole area from a per-hectare base rate, raised to make up
     * for seeds that fail to germinate, along with a total plant or seed count and a crop-specific
     * tip.
     */
    fun calculateSeedRate(
        cropType: String,
        areaHectares: Double,
        germinationPercent: Double = 90.0
    ): SeedResult {
        val idealHectaresSeed = when (cropType) {
            "قمح صلب (Ble Dur)" -> 160.0 // kg/ha
            "قمح لين (Ble Tendre)" -> 150.0 // kg/ha
            "شعير (Orge)" -> 130.0 // kg/ha
            "طماطم صناعية (Tomate)" -> 0.15 // kg/ha (nursery/transplanted)
            "بطاطا درنات (Pomme de terre)" -> 2500.0 // kg/ha (tubers)
            "ذرة صفراء (Mais)" -> 25.0 // kg/ha
            else -> 120.0
        }

        val seedingRate = idealHectaresSeed / (germinationPercent / 100.0)
        val seedKgTotal = seedingRate * areaHectares
        
        /**
         * The per-hectare count is multiplied by the area and truncated by toLong, so the result
         * is a total for the field. For example, 1.5 ha of potatoes gives 75000.
         */
        val plantDensity = when {
            cropType == "قمح صلب (Ble Dur)" -> (3_500_000 * areaHectares).toLong() // seeds per ha
            cropType == "بطاطا درنات (Pomme de terre)" -> (50000 * areaHectares).toLong()
            else -> (2_500_000 * areaHectares).toLong()
        }

        val advice = when (cropType) {
            "قمح صلب (Ble Dur)" -> "ينصح بخلط البذور بمبيد فطري وقائي قبل البذر، وضبط عمق الغرس بين 3 و4 سم لتفادي جفاف البادرة."
            "بطاطا درنات (Pomme de terre)" -> "المسافة الموصى بها: 75 سم بين الخطوط و30 سم بين الدرنات في الخط الواحد."
            else -> "تأكد من تسوية الأرض جيداً وتسميد العمق بالفوسفور لدعم الجذور الأولى."
        }

        /**
         * Arguments are positional, so seedingRate, the germination-adjusted per-hectare figure,
         * lands in seedKgPerHectare.
         */
        return SeedResult(seedKgTotal, seedingRate, plantDensity, advice)
    }

    // ==========================================
    // 2. Approximate NPK Fertilizer Estimator
    // ==========================================
    data class FertilizerResult(
        val ureaKg: Double,         // الأزوت
        val tspKg: Double,          // الفوسفور
        val potassiumSulfateKg: Double, // البوتاسيوم
        val agronomicAdvice: String
    )

    /**
     * Nutrient need is factor × target yield × area. Each need is then divided by the product's
     * nutrient fraction to get the weight of product to apply. Crop labels here are matched
     * separately from those in calculateSeedRate.
     */
    fun calculateNpk(
        crop: String,
        areaHectares: Double,
        targetYieldQx: Double // Expected yield in quintal/ha
    ): FertilizerResult {
        // N, P and K needs per yield unit (kg per 100 kg grain/tuber)
        val (nFactor, pFactor, kFactor) = when (crop) {
            "قمح صلب" -> Triple(3.0, 1.2, 2.5)
            "بطاطا" -> Triple(0.5, 0.25, 0.8)
            "أشجار الزيتون" -> Triple(1.8, 0.6, 2.0)
            else -> Triple(2.0, 1.0, 2.0)
        }

        // Fertilizer calculation assuming standard 46-0-0 Urea
        val ureaTotal = (nFactor * targetYieldQx * areaHectares) / 0.46
        /**
         * Example for the durum wheat factors at 40 qx/ha on 1 ha: an N need of 120 kg gives 120 /
         * 0.46 ≈ 260.9 kg urea; a P need of 48 kg gives ≈ 104.3 kg; a K need of 100 kg / 0.50
         * gives 200 kg.
         */
        val tspTotal = (pFactor * targetYieldQx * areaHectares) / 0.46
        val potassiumTotal = (kFactor * targetYieldQx * areaHectares) / 0.50

        val advice = "قسّم جرعة اليوريا (الأزوت) على مرحلتين: 40% عند بداية التفريع / النمو الخضري، و60% عند مرحلة الصعود / تشكل الثمار لتفادي الغسيل بالماء."

        return FertilizerResult(ureaTotal, tspTotal, potassiumTotal, advice)
    }

    // ==========================================
    // 3. Drip Irrigation System (تقطير)
    // ==========================================
    data class DripIrrigationResult(
        val dailyWaterLiters: Double,
        val pumpRunHours: Double,
        val advice: String
    )

    /**
     * Since 1 mm of water over 1 m² is 1 liter, ET0 × Kc × area gives liters per day directly.
     * Pump time is that volume divided by the combined hourly output of every dripper on the grid.
     */
    fun calculateDrip(
        areaM2: Double,
        et0MmDay: Double = 6.0, // reference evapotranspiration in mm/day
        cropCoefficientKc: Double = 0.85,
        dripperFlowLitersPerHour: Double = 4.0, // standard 4 liters/hour dripper
        dripperSpacingMeters: Double = 0.5, // drippers every 50cm
        rowSpacingMeters: Double = 1.0 // rows every 1m
    ): DripIrrigationResult {
        // water in liters per day
        val dailyWaterLiters = et0MmDay * cropCoefficientKc * areaM2

        // Total flow of all drippers in liters per hour
        val dripperTotal = (areaM2 / (dripperSpacingMeters * rowSpacingMeters)) * dripperFlowLitersPerHour
        /**
         * For example, 1000 m² at the defaults needs 6 × 0.85 × 1000 = 5100 L. The grid holds 1000
         * / 0.5 = 2000 drippers giving 8000 L/h, so the pump runs about 0.64 h. A zero area or
         * zero flow returns 0 hours instead of dividing by zero.
         */
        val pumpRunHours = if (dripperTotal > 0) dailyWaterLiters / dripperTotal else 0.0

        val advice = "ينصح بالسقي في الصباح الباكر أو بعد غروب الشمس لتقليل التبخر بنسبة تصل إلى 25% وحماية الجذور من الإجهاد الحراري."

        return DripIrrigationResult(dailyWaterLiters, pumpRunHours, advice)
    }

    // ==========================================
    // 4. Orchard Planting Spacing & Density
    // ==========================================
    data class TreeDensityResult(
        val treesTotal: Int,
        val rowCount: Int,
        val advice: String
    )

    fun calculateTreeDensity(
        areaHectares: Double,
        betweenRowsMeters: Double,
        betweenTreesMeters: Double
    ): TreeDensityResult {
        val areaM2 = 10000.0 * areaHectares
        val perTreeSpaceM2 = betweenRowsMeters * betweenTreesMeters
        /**
         * For example, 1 ha at 7 m × 5 m gives 35 m² per tree and 10000 / 35 = 285.7, truncated to
         * 285. A non-positive spacing product returns 0.
         */
        val treesTotal = if (perTreeSpaceM2 > 0) (areaM2 / perTreeSpaceM2).toInt() else 0
        /**
         * Counts rows across a 100 m side per hectare. For example, 1 ha with rows 7 m apart gives
         * 100 / 7 = 14.28, truncated to 14.
         */
        val rowCount = if (betweenRowsMeters > 0) (100.0 / betweenRowsMeters * areaHectares).toInt() else 0

        val advice = when {
            // Row spacing of 7 m or more selects the wide-spacing advice; anything narrower
            // selects the intensive advice.
            betweenRowsMeters >= 7.0 -> "كثافة مناسبة للمناطق شبه الجافة والزراعة المطرية (مثل الزيتون في الهضاب أو النخيل في الواحات)."
            else -> "كثافة مكثفة تتطلب شبكة سقي بالتنقيط دائمة وتقليم سنوي منتظم للتهوية والضوء."
        }

        return TreeDensityResult(treesTotal, rowCount, advice)
    }

    // ==========================================
    // 5. Greenhouse / Tunnel Design & Plant Density
    // ==========================================
    data class GreenhouseResult(
        val totalAreaM2: Double,
        val plantCount: Int,
        val dripLinesTotalMeters: Double,
        val expectedYieldQuintals: Double,
        val advice: String
    )

    fun calculateGreenhouse(
        tunnelLengthMeters: Double = 50.0,
        tunnelWidthMeters: Double = 8.0,
        cropType: String = "طماطم صناعية / مبكرة"
    ): GreenhouseResult {
        val totalAreaM2 = tunnelLengthMeters * tunnelWidthMeters
        /**
         * Any crop other than the two listed, including the default tomato label, gets 6 rows.
         */
        val plantRows = when (cropType) {
            "خيار" -> 4
            "فراولة" -> 8
            else -> 6
        }

        val plantDistance = 0.4 // 40 cm between plants in a row
        /**
         * Plants per row are the tunnel length divided by 0.4 m, truncated before being multiplied
         * by the row count. For example, the defaults give 50 / 0.4 = 125 per row, 750 plants, 300
         * m of drip line and 750 × 4.5 / 100 = 33.75 quintals.
         */
        val plantCount = (tunnelLengthMeters / plantDistance).toInt() * plantRows
        val dripLinesTotalMeters = tunnelLengthMeters * plantRows // one drip line per row

        // Expected yield in quintals from an estimated yield per plant in kg
        val expectedYieldQuintals = when (cropType) {
            "طماطم صناعية / مبكرة" -> (plantCount * 4.5) / 100.0 // 4.5 kg per plant / 100
            "خيار" -> (plantCount * 5.0) / 100.0
            "فلفل وحار" -> (plantCount * 2.5) / 100.0
            else -> (plantCount * 3.0) / 100.0
        }

        val advice = "احرص على التهوية الصباحية للبيوت البلاستيكية (رفع الأطراف) لتفادي الرطوبة المرتفعة التي تسبب العفن الرمادي (Botrytis) والميلديو."

        return GreenhouseResult(totalAreaM2, plantCount, dripLinesTotalMeters, expectedYieldQuintals, advice)
    }

    // ==========================================
    // 6. Crop Revenue & financial metrics
    // ==========================================
    data class CropRevenueResult(
        val totalCostDzd: Double,
        val grossIncomeDzd: Double,
        val netProfitDzd: Double,
        val returnOnInvestmentPercent: Double,
        val financialAdvice: String
    )

    fun calculateCropRevenue(
        areaHectares: Double,
        costPerHaDzd: Double,
        yieldQuintalsPerHa: Double,
        pricePerQuintalDzd: Double
    ): CropRevenueResult {
        val totalCostDzd = areaHectares * costPerHaDzd
        val grossIncomeDzd = areaHectares * yieldQuintalsPerHa * pricePerQuintalDzd
        val netProfitDzd = grossIncomeDzd - totalCostDzd
        
        /**
         * For example, 2 ha at 100000 DZD/ha costs 200000. At 30 qx/ha and 5000 DZD per quintal
         * the gross income is 300000, the net profit 100000 and the ROI 50%. A zero or negative
         * cost reports an ROI of 0.
         */
        val roi = if (totalCostDzd > 0) (netProfitDzd / totalCostDzd) * 100.0 else 0.0

        /**
         * A profit of exactly zero takes the second, cost-warning message. The ROI is inserted
         * into the text unrounded.
         */
        val advice = if (netProfitDzd > 0) {
            "مردودية ممتازة بنسبة عائد $roi% استغل فرصة توفير تكاليف النقل عبر شبكة حقلنت بدون روتور فيد لزيادة هامش الربح."
        } else {
            "تكاليف الإنتاج تتجاوز العائد المتوقع. راجع كميات التسميد واعتمد على أصناف معتمدة ومقاومة لتقليل نفقات المبيدات."
        }

        return CropRevenueResult(totalCostDzd, grossIncomeDzd, netProfitDzd, roi, advice)
    }
}
