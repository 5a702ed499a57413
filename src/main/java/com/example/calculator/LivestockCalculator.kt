/*
 * Turns livestock figures into advisory numbers through five independent functions. Each one maps
 * its arguments to an immutable result record that pairs computed values with a fixed Arabic
 * advice string. No state is shared and no call order is required; the only outside inputs are the
 * system clock, default time zone and default locale used by the gestation planner. Species,
 * animal type and goal arguments are matched as exact strings, and any unmatched value falls
 * silently to a default branch.
 */
package com.example.calculator

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Pure, stateless calculation engine for livestock formulas.
 */
object LivestockCalculator {

    data class RationResult(
        val dryMatterKg: Double,
        val concentrateKg: Double,
        val forageKg: Double,
        val waterLiters: Double,
        val healthTip: String
    )

    data class GestationResult(
        val expectedBirthDate: String,
        val daysRemaining: Int,
        val trimesterStage: String,
        val preparationAdvice: String
    )

    data class GmqResult(
        val dailyGainGrams: Double,
        val totalGainedKg: Double,
        val feedConversionRatio: Double,
        val evaluation: String
    )

    data class LiveWeightResult(
        val estimatedWeightKg: Double,
        val carcassYieldKg: Double,
        val measuringAdvice: String
    )

    data class MilkMarginResult(
        val dailyLitersTotal: Double,
        val dailyFeedCostDzd: Double,
        val dailyMilkRevenueDzd: Double,
        val dailyNetProfitDzd: Double,
        val monthlyNetProfitDzd: Double,
        val recommendation: String
    )

    // 1. Daily Ration Balancer
    fun calculateDailyRation(
        animalType: String,
        bodyWeightKg: Double,
        productionGoal: String
    ): RationResult {
        // Dry matter intake base percentages
        val dmPercent = when (animalType) {
            "خروف أولاد جلال" -> 0.032
            "بقر حلوب" -> 0.035
            "عجل تسمين" -> 0.030
            "ماعز حليبي" -> 0.035
            else -> 0.030
        }
        /**
         * Dry matter is a fixed fraction of body weight. For example, a 500 kg dairy cow at 0.035
         * gives 17.5 kg.
         */
        val dryMatterKg = bodyWeightKg * dmPercent
        
        // Concentrate vs Forage proportions based on goals
        val (concProportion, forageProportion) = when (productionGoal) {
            "تسمين لحم" -> Pair(0.65, 0.35)
            "حليب" -> Pair(0.55, 0.45)
            else -> Pair(0.30, 0.70)
        }
        
        /**
         * Dividing by 0.88 converts the concentrate's dry-matter share to as-fed weight. For the
         * 17.5 kg cow with the milk goal, 17.5 × 0.55 / 0.88 ≈ 10.94 kg.
         */
        val concentrateKg = (dryMatterKg * concProportion) / 0.88
        /**
         * Forage uses a 0.85 divisor instead, so the same cow gets 17.5 × 0.45 / 0.85 ≈ 9.26 kg.
         */
        val forageKg = (dryMatterKg * forageProportion) / 0.85
        /**
         * Water is 10% of body weight plus 25 L only for the milk goal and 5 L otherwise, so the
         * 500 kg milking cow gets 75 L.
         */
        val waterLiters = bodyWeightKg * 0.10 + (if (productionGoal == "حليب") 25.0 else 5.0)
        
        /**
         * The tip depends on animal type alone; the production goal never changes it.
         */
        val healthTip = when {
            animalType == "خروف أولاد جلال" -> "أدخل الشعير والعلف المركب بالتدريج على مدى 14 يوماً مع توفير أحجار الملح المعدنية لتجنب الحصى البولية والتخمة."
            animalType == "بقر حلوب" -> "يجب عدم زيادة العلف المركز دفعة واحدة لتفادي حموضة الكرش (Acidose). أضف بيكربونات الصوديوم (100غ/يوم) لحماية الضرع."
            else -> "تأكد من نظافة المياه وتجديدها يومياً خاصة في أيام الحرارة والسيروكو."
        }

        return RationResult(
            dryMatterKg = dryMatterKg,
            concentrateKg = concentrateKg,
            forageKg = forageKg,
            waterLiters = waterLiters,
            healthTip = healthTip
        )
    }

    // 2. Gestation Cycle Planning
    fun calculateGestation(
        species: String,
        matingDateMillis: Long
    ): GestationResult {
        // Any unmatched species string gets the 150-day period.
        val durationDays = when (species) {
            "إبل (Camels)" -> 390
            "أبقار (Cattle)" -> 283
            else -> 150 // default for sheep / goat
        }
        
        // The calendar uses the default time zone, and the mating time of day is carried into the
        // birth date.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = matingDateMillis
        calendar.add(Calendar.DAY_OF_YEAR, durationDays)
        val expectedBirthDateMillis = calendar.time
        
        val currentMillis = System.currentTimeMillis()
        val diffMillis = expectedBirthDateMillis.time - currentMillis
        // Integer division truncates toward zero. So 29.9 days left reports 29, and being up to
        // one day overdue still reports 0 rather than a negative value.
        val remaining = (diffMillis / (1000L * 60 * 60 * 24)).toInt()
        
        // Elapsed is derived from the remaining days, so a future mating date yields a negative
        // value (first stage) and an overdue one exceeds the duration (last stage). For cattle
        // (283 days), stage one is elapsed < 94, stage two is elapsed < 188, and anything later is
        // the final stage.
        val elapsed = durationDays - remaining
        
        val stage = when {
            elapsed < durationDays / 3 -> "المرحلة الأولى (تثبيت الحمل)"
            elapsed < (durationDays * 2 / 3) -> "المرحلة الثانية (النمو الجنيني)"
            else -> "المرحلة الأخيرة (تجهيز الولادة والضرع)"
        }
        
        // Preparation advice covers 0 to 30 days inclusive; the overdue branch fires only once a
        // full day has passed the date.
        val advice = when {
            remaining <= 30 && remaining >= 0 -> "اقترب موعد الولادة! اعزل الأم في مكان جاف ونظيف، وقدم علفاً غنياً بالطاقة مع فيتامينات A-D3-E لتسهيل نزول اللبأ (Colostrum)."
            remaining < 0 -> "تجاوزت الأنثى الموعد التقديري، يرجى فحصها بيطرياً للتأكد من وضعية الجنين."
            else -> "تجنب الإجهاد وعالج الطفيليات الخارجية والداخلية بأمان بالتشاور مع البيطري."
        }
        
        // A new formatter is built per call, which keeps SimpleDateFormat, a class that is not
        // thread-safe, out of shared state.
        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val expectedBirthDateStr = sdf.format(expectedBirthDateMillis)
        
        // Negative values are clamped to 0, so an overdue animal is visible only through the
        // advice text.
        return GestationResult(
            expectedBirthDate = expectedBirthDateStr,
            daysRemaining = if (remaining > 0) remaining else 0,
            trimesterStage = stage,
            preparationAdvice = advice
        )
    }

    // 3. GMQ (Average Daily Weight Gain)
    fun calculateGmq(
        initialWeightKg: Double,
        currentWeightKg: Double,
        daysOnFeed: Int,
        totalFeedEatenKg: Double = 0.0
    ): GmqResult {
        // This is negative when the animal lost weight.
        val totalGainedKg = currentWeightKg - initialWeightKg
        // For example, 30 kg to 45 kg over 50 days gives 300 g/day, which lands in the top band.
        // Zero or negative days yields 0 and the low band.
        val gmqGrams = if (daysOnFeed > 0) (totalGainedKg * 1000.0) / daysOnFeed.toDouble() else 0.0
        // FCR is kg of feed per kg of gain; 150 kg eaten for 15 kg gained gives 10. A value of 0
        // means it could not be computed, because there was no gain or no feed recorded.
        val fcr = if (totalGainedKg > 0 && totalFeedEatenKg > 0) totalFeedEatenKg / totalGainedKg else 0.0
        
        // Band thresholds are inclusive, so exactly 200 g/day counts as good.
        val eval = when {
            gmqGrams >= 300.0 -> "معدل نمو ممتاز جداً (خروف تسمين أو عجل في أوج حيويته). استمر على نفس برنامج التغذية."
            gmqGrams >= 200.0 -> "معدل نمو جيد وطبيعي. تأكد من توازن البروتين والألياف."
            else -> "معدل نمو منخفض. راجع الطفيليات المعوية وحصن القطيع وتأكد من جودة العلف والماء."
        }
        
        return GmqResult(
            dailyGainGrams = gmqGrams,
            totalGainedKg = totalGainedKg,
            feedConversionRatio = fcr,
            evaluation = eval
        )
    }

    // 4. Live Weight Estimator
    fun calculateLiveWeightFromGirth(
        animalType: String,
        chestGirthCm: Double,
        bodyLengthCm: Double = 0.0
    ): LiveWeightResult {
        val weightKg = when (animalType) {
            "خروف / كبش أولاد جلال" -> {
                // A length of 20 cm or less, including the default 0, switches to the linear girth
                // formula. With girth 85 and length 80 the result is 85² × 80 / 10500 ≈ 55.05 kg;
                // girth 65 alone gives 20 + 1.5 × 20 = 50 kg.
                if (bodyLengthCm > 20.0) {
                    (chestGirthCm * chestGirthCm * bodyLengthCm) / 10500.0
                } else {
                    20.0 + 1.5 * (chestGirthCm - 45.0)
                }
            }
            "أبقار وعجول" -> {
                // Without a usable length, girth is cubed in metres. For example, 180 cm gives
                // 1.8³ × 80 = 466.56 kg.
                if (bodyLengthCm > 30.0) {
                    (chestGirthCm * chestGirthCm * bodyLengthCm) / 10838.0
                } else {
                    (chestGirthCm / 100.0).let { it * it * it } * 80.0
                }
            }
            else -> {
                // Other species: simple ratio of chest girth
                chestGirthCm * 0.60
            }
        }
        
        // A 10 kg floor also absorbs the negative results the linear sheep formula gives for
        // girths below about 31.7 cm.
        val estimated = if (weightKg > 10.0) weightKg else 10.0
        // This is a substring match, so any type containing the sheep word uses 0.50, while every
        // other type uses 0.54.
        val carcassFactor = if (animalType.contains("خروف")) 0.50 else 0.54
        val carcassKg = estimated * carcassFactor
        
        val tips = "قس محيط الصدر بشريط القياس خلف الأرجل الأمامية مباشرة والحيوان واقف باستقامة على أرض مستوية."
        
        return LiveWeightResult(
            estimatedWeightKg = estimated,
            carcassYieldKg = carcassKg,
            measuringAdvice = tips
        )
    }

    // 5. Milk Yield Profit Margin
    fun calculateMilkMargin(
        cowCount: Int,
        litersPerCowPerDay: Double,
        feedCostPerCowDzd: Double,
        pricePerLiterDzd: Double = 50.0,
        stateSubsidyPerLiterDzd: Double = 14.0
    ): MilkMarginResult {
        // Revenue adds the per-liter subsidy on top of the price. For example, 10 cows × 20 L =
        // 200 L × (50 + 14) = 12,800, minus 10 × 800 feed = 4,800 net per day.
        val dailyTotalLiters = cowCount * litersPerCowPerDay
        val dailyRevenue = dailyTotalLiters * (pricePerLiterDzd + stateSubsidyPerLiterDzd)
        val dailyCost = cowCount * feedCostPerCowDzd
        val dailyNet = dailyRevenue - dailyCost
        // The monthly figure assumes a 30-day month, so the example gives 144,000.
        val monthlyNet = dailyNet * 30.0
        
        // The recommendation is fixed text and does not depend on any computed value.
        val advice = "دعم الدولة للحليب الطازج (14 دج/لتر) بالإضافة لمنحة الجمع يشكل ركيزة الربحية لمربي الأبقار في الجزائر."

        return MilkMarginResult(
            dailyLitersTotal = dailyTotalLiters,
            dailyFeedCostDzd = dailyCost,
            dailyMilkRevenueDzd = dailyRevenue,
            dailyNetProfitDzd = dailyNet,
            monthlyNetProfitDzd = monthlyNet,
            recommendation = advice
        )
    }
}
