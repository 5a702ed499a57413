/*
 * Computes agricultural zakat for four cases: crops by irrigation type, livestock by species and
 * head count, honey, and farm produce held for trade. Each public function is independent and
 * stateless. It compares its input against a fixed or derived threshold and returns an immutable
 * result object. That object pairs the numeric outcome with an Arabic explanation string built
 * from the same branch that chose the rate. Callers pick the function that matches the asset and
 * read the results directly, with no setup or call order required.
 */
package com.example.calculator

/**
 * محرك حساب زكاة القطاع الفلاحي في الجزائر
 * يتضمن حساب زكاة الحبوب والمحاصيل، وزكاة المواشي (الأغنام والإبل والبقر)، 
 * وزكاة العسل، وزكاة تجارة المنتوجات الفلاحية المدخرة.
 */
object AgriculturalZakatCalculator {

    // نتيجة حساب زكاة الحبوب والمحاصيل
    data class CropZakatResult(
        val isNisabReached: Boolean,
        val nisabKg: Double, // نصاب المحاصيل (5 أوسق = 653 كغ)
        val harvestKg: Double,
        val zakatPercent: Double, // 10% (سقي بالماء النازل بدون كلفة)، 5% (سقي بكلفة مالية)، 7.5% (سقي مشترك)
        val zakatKg: Double,
        val explanation: String
    )

    // حساب زكاة الحبوب والمحاصيل بناءً على نوع السقي
    fun calculateCropZakat(
        harvestKg: Double,
        irrigationMethod: String
    ): CropZakatResult {
        /**
         * The threshold is inclusive: a harvest of exactly 653 kg counts as reaching it.
         */
        val nisabKg = 653.0 // 5 أوسق
        val isReached = harvestKg >= nisabKg

        val zakatPercent: Double
        /**
         * The irrigation label must match these literal strings exactly. Any other string,
         * including one with different spacing, falls through to the mixed-irrigation rate of 7.5.
         */
        if (irrigationMethod == "مطر / سيول طبيعية (بدون مؤونة)") {
            zakatPercent = 10.0
        } else if (irrigationMethod == "آبار ومضخات وسقي تكميلي (بمؤونة)") {
            zakatPercent = 5.0
        } else {
            zakatPercent = 7.5 // السقي المشترك
        }

        /**
         * For example, 1000 kg irrigated with wells gives 1000 * 0.05 = 50 kg, while 600 kg gives
         * 0 whatever the irrigation.
         */
        val zakatKg = if (isReached) {
            harvestKg * (zakatPercent / 100.0)
        } else 0.0

        val explanation = if (isReached) {
            "بلغ المحصول النصاب الشرعي (5 أوسق = 653 كلغ). الواجب إخراجه شرعاً هو: " +
            when {
                // Exact Double equality is reliable here because zakatPercent was only ever
                // assigned one of three literal values above.
                zakatPercent == 10.0 -> "العُشر كاملاً (10%) لأن المحصول سُقي بماء السماء بدون تكلفة ضخ"
                zakatPercent == 5.0 -> "نصف العُشر (5%) لأن المحصول سُقي بآبار ومضخات ومؤونة وتكلفة"
                else -> "ثلاثة أرباع العُشر (7.5%) للسقي المشترك"
            } + "."
        } else {
            "المحصول لم يبلغ النصاب الشرعي (653 كلغ)، فلا تجب فيه الزكاة، وإن تطوعت بصدقة فلك أجر عظيم."
        }

        /**
         * The threshold and the raw harvest are returned alongside the result, so the UI can show
         * them without recomputing.
         */
        return CropZakatResult(
            isNisabReached = isReached,
            nisabKg = nisabKg,
            harvestKg = harvestKg,
            zakatPercent = zakatPercent,
            zakatKg = zakatKg,
            explanation = explanation
        )
    }

    // نتيجة حساب زكاة المواشي
    data class LivestockZakatResult(
        val count: Int,
        val isNisabReached: Boolean,
        val zakatDueDescription: String, // ما يجب إخراجه (مثلاً: 1 جذعة ضأن، أو 1 تبيع/تبيعة للبقر..)
        val explanation: String
    )

    // حساب زكاة المواشي (الأغنام والإبل والبقر)
    fun calculateLivestockZakat(
        animalSpecies: String,
        headCount: Int
    ): LivestockZakatResult {
        /**
         * These defaults are overwritten in every species branch, including the unknown-species
         * branch.
         */
        var isReached = true
        var description = ""
        var explanation = ""

        /**
         * The species key is matched against these exact mixed Arabic/English labels, so callers
         * must pass the same strings.
         */
        when (animalSpecies) {
            "أغنام (Sheep / Ouled Djellal)" -> {
                // Zero or negative counts fall below the threshold and take the no-zakat branch.
                isReached = headCount >= 40
                if (headCount < 40) {
                    description = "لا تجب فيها زكاة (دون النصاب)"
                    explanation = "نصاب الغنم 40 رأساً ترعى أغلب العام (السائمة)."
                } else if (headCount in 40..120) {
                    description = "شاة واحدة (جذعة ضأن أو ثنية معز)"
                    explanation = "من 40 إلى 120 شاة: الواجب شاة واحدة."
                } else if (headCount in 121..200) {
                    description = "شاتان (2)"
                    explanation = "من 121 إلى 200 شاة: الواجب شاتان."
                } else if (headCount in 201..399) {
                    description = "ثلاث شياه (3)"
                    explanation = "من 201 إلى 399 شاة: الواجب 3 شياه."
                } else {
                    // Integer division drops the remainder, so 550 sheep give 5 and 399 is handled
                    // by the previous branch.
                    val factor = headCount / 100
                    description = "$factor شياه"
                    explanation = "فوق 400 رأس: في كل 100 شاة شاة واحدة."
                }
            }
            "إبل (Camels)" -> {
                // Between 5 and 24 camels, the due is counted in sheep, one per each full band of
                // five.
                isReached = headCount >= 5
                if (headCount < 5) {
                    description = "لا تجب فيها زكاة"
                } else if (headCount in 5..9) {
                    description = "شاة واحدة"
                } else if (headCount in 10..14) {
                    description = "شاتان"
                } else if (headCount in 15..19) {
                    description = "ثلاث شياه"
                } else if (headCount in 20..24) {
                    description = "أربع شياه"
                } else if (headCount in 25..35) {
                    description = "بنت مخاض (ناقة أتمت سنة)"
                } else {
                    // From 36 camels upward, one generic description is returned regardless of the
                    // exact count.
                    description = "بنت لبون أو حقة حسب عدد الإبل"
                }
                explanation = "نصاب الإبل يبدأ من 5 إبل."
            }
            "أبقار (Cattle)" -> {
                // The threshold is inclusive at 30 head, and negative counts also fail it.
                isReached = headCount >= 30
                if (headCount < 30) {
                    description = "لا تجب فيها زكاة (دون النصاب)"
                    explanation = "نصاب البقر 30 رأساً."
                } else if (headCount in 30..39) {
                    description = "تبيع أو تبيعة (عجل أتم سنة)"
                    explanation = "في 30 إلى 39 بقرة: عجل تبيع أتم عاماً."
                } else if (headCount in 40..59) {
                    description = "مسنة (بقرة أتمت سنتين)"
                    explanation = "في 40 إلى 59 بقرة: بقرة مسنة أتمت سنتين ودخلت في الثالثة."
                } else if (headCount in 60..69) {
                    description = "تبيعان (2 عجول أتمت سنة)"
                    explanation = "في 60 بقرة: تبيعان."
                } else {
                    val t = headCount / 30
                    // For 70 or more head, the description is fixed text rather than a computed
                    // split into 30s and 40s.
                    description = "في كل 30 تبيع، وفي كل 40 مسنة"
                    explanation = "راجع جدول توزيع الثلاثينات والأربعينات شرعاً."
                }
            }
            else -> {
                // نوع غير معروف
                isReached = false
                // An unrecognised species yields isNisabReached false with an empty explanation,
                // so callers cannot tell it apart from a below-threshold count by the flag alone.
                description = "غير محدد"
                explanation = ""
            }
        }

        return LivestockZakatResult(
            count = headCount,
            isNisabReached = isReached,
            zakatDueDescription = description,
            explanation = explanation
        )
    }

    // نتيجة حساب زكاة تربية النحل (العسل)
    data class HoneyZakatResult(
        val isNisabReached: Boolean,
        val totalHoneyKg: Double,
        val zakatKg: Double,
        val explanation: String
    )

    // حساب زكاة العسل (العُشر)
    fun calculateHoneyZakat(honeyKg: Double): HoneyZakatResult {
        // نصاب العسل حوالي 65 كغ
        val nisabKg = 65.0
        /**
         * For example, 100 kg of honey meets the 65 kg threshold and gives 10 kg due, while 64 kg
         * gives 0.
         */
        val isReached = honeyKg >= nisabKg
        val zakatKg = if (isReached) honeyKg * 0.10 else 0.0

        val explanation = if (isReached) {
            "بلغ العسل النصاب الشرعي (حوالي 65 كغ). الواجب إخراجه هو العُشر (10%) عسلاً نقياً أو قيمته بالدينار للفقراء."
        } else {
            "الكمية دون النصاب المعتمد (65 كغ)، ولا زكاة واجبة فيها."
        }

        return HoneyZakatResult(
            isNisabReached = isReached,
            totalHoneyKg = honeyKg,
            zakatKg = zakatKg,
            explanation = explanation
        )
    }

    // نتيجة حساب زكاة تجارة المنتوجات الفلاحية
    data class CommercialAgZakatResult(
        val isNisabReached: Boolean,
        val totalAssetsDzd: Double,
        val nisabThresholdDzd: Double, // 85g من الذهب
        val zakatDueDzd: Double, // 2.5%
        val explanation: String
    )

    // حساب زكاة المحاصيل المدخرة للتجارة (المواد الأولية)
    fun calculateCommercialAgZakat(
        currentStockValueDzd: Double,
        cashAndReceivablesDzd: Double,
        debtsDueDzd: Double,
        goldGramPriceDzd: Double = 17500.0
    ): CommercialAgZakatResult {
        /**
         * With the default gold price of 17500 per gram, the threshold is 85 * 17500 = 1,487,500
         * DZD.
         */
        val nisabThresholdDzd = 85.0 * goldGramPriceDzd
        /**
         * If debts exceed stock plus cash, the net value goes negative and simply fails the
         * threshold check below.
         */
        val totalAssetsDzd = (currentStockValueDzd + cashAndReceivablesDzd) - debtsDueDzd

        val isReached = totalAssetsDzd >= nisabThresholdDzd
        /**
         * The 2.5% rate applies to the whole net value, not just the excess over the threshold.
         * For example, 1,200,000 + 500,000 - 100,000 = 1,600,000 gives 40,000.
         */
        val zakatDueDzd = if (isReached) totalAssetsDzd * 0.025 else 0.0

        /**
         * The Doubles are interpolated with default toString formatting, so amounts appear with a
         * trailing .0 rather than grouped or rounded.
         */
        val explanation = if (isReached) {
            "بلغت الأصول التجارية الصافية النصاب الشرعي ($nisabThresholdDzd دج). الواجب إخراجه هو ربع العُشر (2.5%) أي ما يعادل $zakatDueDzd دج."
        } else {
            "صافي الأصول التجارية دون النصاب الشرعي المعتمد لزكاة المال وعروض التجارة ($nisabThresholdDzd دج)."
        }

        /**
         * The net value is returned even when negative, which lets the caller show how far below
         * the threshold the assets fall.
         */
        return CommercialAgZakatResult(
            isNisabReached = isReached,
            totalAssetsDzd = totalAssetsDzd,
            nisabThresholdDzd = nisabThresholdDzd,
            zakatDueDzd = zakatDueDzd,
            explanation = explanation
        )
    }
}
