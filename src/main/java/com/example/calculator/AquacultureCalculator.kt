package com.example.calculator

/**
 * Stateless object whose functions are pure calculations over their arguments, so they can be
 * called in any order and share no data.
 */
object AquacultureCalculator {

    // --- 1. نظام إدارة الأحواض السمكية ---
    
    data class StockingResult(
        val recommendedFishCount: Int,
        val finalBiomassKg: Double,
        val waterExchangeDailyLiters: Double,
        val agriculturalFertilizerSavedDzd: Double,
        val agronomicTip: String
    )

    /**
     * Density is chosen by an exact match on aerationType, so any label outside the three listed,
     * including a misspelling, falls back to 15.0 kg/m³.
     */
    fun calculateStocking(volumeM3: Double, aerationType: String, targetHarvestWeightGrams: Double = 350.0): StockingResult {
        // نسب كثافة التخزين السمكي (كجم/م³)
        val density = when(aerationType) {
            "تهوية ميكانيكية عادية" -> 25.0
            "حقن أكسجين مكثف" -> 50.0
            "سكون (بدون تهوية)" -> 8.0
            else -> 15.0
        }
        /**
         * Despite its name, this is the stocked biomass rather than feed, and it is returned as
         * finalBiomassKg; for example, 10 m³ at 25.0 gives 250 kg.
         */
        val totalFeedKg = volumeM3 * density
        /**
         * Converts kilograms to grams and divides by the harvest weight, with toInt truncating:
         * 250 kg gives 250000 / 350 = 714.28, so 714 fish. A zero weight yields Infinity, which
         * toInt turns into Int.MAX_VALUE.
         */
        val count = (totalFeedKg * 1000 / targetHarvestWeightGrams).toInt()
        
        // استهلاك الماء اليومي (15% من الحجم الكلي)
        val exchange = (volumeM3 * 1000) * 0.15
        
        // تقدير التوفير المالي في الأسمدة الزراعية
        val fertilizerSaved = volumeM3 * 450.0 // حوالي 450 د.ج للمتر المكعب من الماء
        
        /**
         * The tip text is constant and does not depend on the inputs.
         */
        return StockingResult(
            recommendedFishCount = count,
            finalBiomassKg = totalFeedKg,
            waterExchangeDailyLiters = exchange,
            agriculturalFertilizerSavedDzd = fertilizerSaved,
            agronomicTip = "مياه أحواض الأسماك في المناطق الصحراوية (ورقلة، الوادي، بسكرة) توفر ما يصل إلى 40% من الأسمدة الكيميائية للنخيل والبطاطا، وتزيد حيوية التربة الرملية بالكائنات الدقيقة."
        )
    }

    // --- 2. نظام التغذية الذكية ومؤشرات كفاءة التحويل الغذائي ---
    
    data class FishFeedResult(
        val dailyFeedKg: Double,
        val monthlyFeedCostDzd: Double,
        val feedConversionRatio: Double,
        val feedingProtocol: String
    )

    fun calculateFishFeed(fishCount: Int, avgWeightGrams: Double, waterTempC: Double, feedPricePerKgDzd: Double = 220.0): FishFeedResult {
        // نسب التغذية اليومية بناءً على درجة حرارة الماء
        val feedPercent = when {
            // Branches are tested in order, so NaN matches none of them and gets the else rate.
            waterTempC < 18.0 -> 0.010 // 1% وزن حيوي
            // The ranges share 24.0, and because the first match wins, exactly 24.0 gets 2.5%
            // rather than 4%.
            waterTempC in 18.0..24.0 -> 0.025 // 2.5% وزن حيوي
            // Any temperature above 30.0 drops to the 2% else rate.
            waterTempC in 24.0..30.0 -> 0.040 // 4% وزن حيوي
            else -> 0.020 // 2% وزن حيوي
        }
        
        /**
         * For example, 1000 fish at 200 g give 200 kg, which at 26°C and 4% is 8 kg/day. Over 30
         * days at 220 DZD/kg that costs 52,800 DZD.
         */
        val totalBiomassKg = (fishCount.toDouble() * avgWeightGrams) / 1000.0
        val dailyFeed = totalBiomassKg * feedPercent
        val monthlyCost = dailyFeed * 30.0 * feedPricePerKgDzd
        
        // كفاءة التحويل الغذائي (FCR) وهي وزن العلف المستهلك لإنتاج كجم من اللحم السمكي
        val fcr = 1.4 
        
        val protocol = "قدم العلف على 3 وجبات (الساعة 8 صباحاً، 12 ظهراً، و5 مساءً). إذا لم يستهلك السمك العلف خلال 20 دقيقة، خفض الجرعة لمنع تلوث المياه بالأمونيا."
        
        /**
         * The FCR is always 1.4, whatever the inputs.
         */
        return FishFeedResult(dailyFeed, monthlyCost, fcr, protocol)
    }

    // --- 3. نظام إعادة تدوير المياه والحفاظ على الموارد ---
    
    data class WaterRecycleResult(
        val dailyRecycledLiters: Double,
        val irrigatedTreesCount: Int,
        val fertilizerSavingsDzdMonthly: Double,
        val advice: String
    )

    fun calculateWaterRecycle(pondVolumeM3: Double, dailyExchangePercent: Double = 15.0, cropTarget: String = "نخيل التمر (Phoenix dactylifera)"): WaterRecycleResult {
        /**
         * For example, 100 m³ at 15% gives 15,000 L per day.
         */
        val dailyRecycledLiters = pondVolumeM3 * 1000.0 * (dailyExchangePercent / 100.0)
        
        // كميات المياه المطلوبة يومياً (لتر/شجرة)
        val dailyPerTree = when(cropTarget) {
            "أشجار الحمضيات" -> 50.0
            "نخيل التمر (Phoenix dactylifera)" -> 80.0
            "أشجار الزيتون" -> 35.0
            else -> 40.0
        }
        
        /**
         * Every table rate is positive, so the zero branch is not reached. For example, 15,000 /
         * 80 = 187.5, which truncates to 187 palms.
         */
        val trees = if (dailyPerTree > 0.0) (dailyRecycledLiters / dailyPerTree).toInt() else 0
        /**
         * Values each recycled liter at 0.45 DZD over 30 days: 15,000 L gives 202,500 DZD.
         */
        val savings = 30.0 * dailyRecycledLiters * 0.45 // قيمة التسميد العضوي
        
        return WaterRecycleResult(
            dailyRecycledLiters = dailyRecycledLiters,
            irrigatedTreesCount = trees,
            fertilizerSavingsDzdMonthly = savings,
            advice = "مياه أحواض الأسماك غنية بفضلات الأسماك والنيتروجين العضوي والفوسفور الجاهز للامتصاص، وتزيد نسبة المادة العضوية في التربة الرملية."
        )
    }
}
