/*
 * Turns a few beekeeping inputs into plain numbers plus a fixed advice string, using three
 * independent pure functions that each return their own result data class. Honey yield is hive
 * count times frames times a per-frame yield times a seasonal multiplier, priced by season. Syrup
 * and oxalic-acid amounts scale linearly with hive count. Season labels must match exactly, while
 * syrup and treatment choices are picked by substring checks on the passed labels, and no state is
 * kept between calls.
 */
package com.example.calculator

object BeekeepingCalculator {

    // 1. Honey Flow Estimator (Algeria Seasonal Flows)
    data class HoneyEstimateResult(
        val totalHoneyKg: Double,
        val estimatedRevenueDzd: Double,
        val advice: String
    )

    /**
     * Season labels are compared by exact equality in both lookups, so an unlisted or misspelled
     * label falls back to multiplier 1.8 and price 3200 DZD. Example: 10 hives with 10 frames on
     * the citrus flow give 10 × (10 × 0.7) × 2.2 = 154 kg and 154 × 2800 = 431,200 DZD.
     */
    fun estimateHoneyYield(hiveCount: Int, framesPerHive: Int, seasonFlow: String): HoneyEstimateResult {
        val baseYieldPerFrameKg = 0.7 // Harvestable capped honey per frame
        
        var multiplier = 1.8 // Default average season
        when (seasonFlow) {
            "شوكيات وتين شوكي" -> multiplier = 2.0 // Thorny plants and prickly pear
            "غابات وجبال" -> multiplier = 1.6 // Forests and mountains
            "سدر الأوراس والصحراء" -> multiplier = 1.8 // Aures and Sahara jujube
            "حمضيات متيجة" -> multiplier = 2.2 // Citrus flow in Mitidja
        }

        /**
         * Zero hives or zero frames give 0 kg and 0 revenue.
         */
        val expectedHoneyKg = hiveCount * (framesPerHive * baseYieldPerFrameKg) * multiplier
        
        // Average price per kg (DZD)
        val averagePricePerKgDzd = when (seasonFlow) {
            "شوكيات وتين شوكي" -> 3200.0
            "حمضيات متيجة" -> 2800.0
            "غابات وجبال" -> 4000.0
            "سدر الأوراس والصحراء" -> 4500.0
            else -> 3200.0
        }

        val principalProtocol = "لا تقم بفرز العسل إلا بعد أن يقوم النحل بختم ما لا يقل عن 80% من مساحة الإطار بالشمع لضمان انخفاض نسبة الرطوبة عن 18% ومنع التخمر."

        /**
         * Revenue is computed from the unrounded kilogram value, so both figures keep full Double
         * precision.
         */
        return HoneyEstimateResult(
            totalHoneyKg = expectedHoneyKg,
            estimatedRevenueDzd = expectedHoneyKg * averagePricePerKgDzd,
            advice = principalProtocol
        )
    }

    // 2. Syrup Calculator
    data class SyrupResult(
        val sugarKg: Double,
        val waterLiters: Double,
        val totalVolumeLiters: Double,
        val feedingAdvice: String
    )

    /**
     * The stimulating marker is tested before the winterizing one, so a label containing both is
     * treated as stimulating.
     */
    fun calculateSyrup(hiveCount: Int, syrupType: String): SyrupResult {
        // Stimulating syrup (تحفيزي): 0.5 liter of syrup per hive
        // Other syrups: 1.5 liters of syrup per hive
        
        val targetVolume = if (syrupType.contains("تحفيزي")) 0.5 else 1.5
        /**
         * Example: 4 hives of stimulating syrup give 4 × 0.5 = 2.0 L, which becomes 1.2 L water
         * and 1.2 kg sugar. 4 hives of winterizing syrup give 6.0 L, which becomes 3.0 L water and
         * 6.0 kg sugar.
         */
        val totalTargetVolume = hiveCount * targetVolume

        var waterLiters: Double = 0.0
        var sugarKg: Double = 0.0

        when {
            syrupType.contains("تحفيزي") -> { // Stimulating -> 0.6 kg sugar + 0.6 L water per L syrup
                waterLiters = totalTargetVolume * 0.6
                sugarKg = totalTargetVolume * 0.6
            }
            syrupType.contains("تشتية") -> { // Winterizing -> 1.0 kg sugar + 0.5 L water per L syrup
                waterLiters = totalTargetVolume * 0.5
                sugarKg = totalTargetVolume * 1.0
            }
            else -> { // Thick -> 1.2 kg sugar + 0.3 L water per L syrup
                waterLiters = totalTargetVolume * 0.3
                sugarKg = totalTargetVolume * 1.2
            }
        }

        /**
         * Winterizing and thick syrups share the concentrated-syrup advice, and only the
         * stimulating label gets its own text.
         */
        val advice = if (syrupType.contains("تحفيزي")) {
            "يُقدم المحلول المحفز دافئاً في المساء لمنع ظاهرة السرقة بين الخلايا، مع إضافة عصير ليمونة واحدة أو مغلي الزعتر لتقوية مناعة النحل."
        } else {
            "المحلول المركز (2:1) يسهل على النحل تبخيره وختمه بسرعة دون إجهاده حرارياً في الأيام الباردة."
        }

        return SyrupResult(
            sugarKg = sugarKg,
            waterLiters = waterLiters,
            totalVolumeLiters = totalTargetVolume,
            feedingAdvice = advice
        )
    }

    // 3. Varroa Treatment Calculator
    data class VarroaResult(
        val oxalicAcidGrams: Double,
        val treatmentCycles: Int,
        val protocolAdvice: String
    )

    /**
     * When the last two arguments are omitted, the defaults select a single box and the dribbling
     * method.
     */
    fun calculateVarroa(
        hiveCount: Int,
        boxType: String = "خلية بطابق واحد (Corps)",
        method: String = "تقطير المحلول السكري"
    ): VarroaResult {
        // Oxalic acid per hive:
        // Vaporization: 1.0g per single box, 2.0g for double boxes.
        // Any other method (dribbling): 2.5g per single box, 4.0g for double boxes.
        
        var gramsPerHive = 0.0
        var cycles = 1

        when {
            method.contains("تبخير") -> {
                gramsPerHive = if (boxType.contains("طابقين")) 2.0 else 1.0
                cycles = 1 
            }
            else -> {
                gramsPerHive = if (boxType.contains("طابقين")) 4.0 else 2.5
                cycles = 1
            }
        }

        /**
         * The brood marker is searched for in boxType, not in method, and it sets the cycle count
         * for both methods.
         */
        if (boxType.contains("حضنة")) {
            // Brood present: three treatment cycles
            cycles = 3
        }

        /**
         * The total covers one application across all hives and is not multiplied by cycles.
         * Example: 5 hives in double boxes with brood, treated by dribbling, give 5 × 4.0 = 20 g
         * and 3 cycles.
         */
        val totalGrams = hiveCount * gramsPerHive
        val advice = if (method.contains("تبخير")) {
            "التبخير يتطلب ارتداء قناع تنفس واقي من الغازات العضوية (FFP3) ونظارات واقية. يُجرى في الصباح الباكر أو المساء عندما يكون كل النحل السارح داخل الخلية."
        } else {
            "تقطير المحلول (35غ حمض أكساليك + 200غ سكر + 200مل ماء دافئ) بين الإطارات بمحقنة بمعدل 5 مل لكل زقاق نحل مغطى."
        }

        return VarroaResult(
            oxalicAcidGrams = totalGrams,
            treatmentCycles = cycles,
            protocolAdvice = advice
        )
    }
}
