/*
 * Computes crop zakat from a harvest weight, an irrigation code and, for olives, an oil extraction
 * percentage. The product list tags each crop with a ZakatKind. The sections list regroups that
 * same list by kind under six headings, so every product here lands in exactly one section.
 * calculate asks rateFor for the rate, checks the kind and the nisab, and returns every
 * intermediate figure in a ZakatOutcome for display. Nothing is mutable; all shared data is built
 * once when the object is first used.
 */
package com.example.ui.components

/**
 * محاكي زكاة المحاصيل:
 *  - نصاب الحبوب: 5 أوسق = 653 كغ.
 *  - المعدل: 10% ري ماء / 5% ري آلي / 7.5% ري مشترك.
 *  - الزيتون: حالة خاصة — الزكاة بالزيت المستخلص حسب نسبة الاستخلاص المعطاة.
 *  - بعض المحاصيل لا تجب فيها الزكاة، وبعضها محل خلاف.
 */
object SmartCropZakat {

    /** نصاب الحبوب بالكيلوغرام (5 أوسق). */
    const val NISAB_KG = 653.0

    /** كتلة لتر واحد من الزيت بالكيلوغرام. */
    const val OIL_KG_PER_LITRE = 0.916

    /** منتجات المحاكي. */
    val products: List<ZakatProduct> = listOf(
        ZakatProduct("القمح الصلب", ZakatKind.GRAIN, "القمح والشعير والسلت"),
        ZakatProduct("القمح اللين", ZakatKind.GRAIN, "القمح والشعير والسلت"),
        ZakatProduct("الشعير", ZakatKind.GRAIN, "القمح والشعير والسلت"),
        ZakatProduct("الذرة (البيضاء والصفراء)", ZakatKind.GRAIN, "الذرة"),
        ZakatProduct("الدخن", ZakatKind.GRAIN, "الدخن"),
        ZakatProduct("الأرز", ZakatKind.GRAIN, "الأرز"),
        ZakatProduct("العدس", ZakatKind.LEGUME, "القطنيات"),
        ZakatProduct("الحمص", ZakatKind.LEGUME, "القطنيات"),
        ZakatProduct("الفول الجاف", ZakatKind.LEGUME, "القطنيات"),
        ZakatProduct("البازلاء الجافة", ZakatKind.LEGUME, "القطنيات"),
        ZakatProduct("اللوبيا والفاصوليا الجافة", ZakatKind.LEGUME, "القطنيات"),
        ZakatProduct("الترمس", ZakatKind.LEGUME, "القطنيات"),
        ZakatProduct("الزيتون", ZakatKind.OLIVE, "الزيتون"),
        ZakatProduct("السمسم", ZakatKind.OIL_SEED, "السمسم"),
        ZakatProduct("التمر (الجاف)", ZakatKind.DATE, "التمر"),
        ZakatProduct("الزبيب (عنب مجفف)", ZakatKind.RAISIN, "الزبيب"),
        ZakatProduct("البطاطا", ZakatKind.NOT_DUE, ""),
        ZakatProduct("الطماطم", ZakatKind.NOT_DUE, ""),
        ZakatProduct("البصل والثوم", ZakatKind.NOT_DUE, ""),
        ZakatProduct("الجزر واللفت والشمندر", ZakatKind.NOT_DUE, ""),
        ZakatProduct("الخضر الورقية والكوسة والفلفل", ZakatKind.NOT_DUE, ""),
        ZakatProduct("البطيخ الأحمر والأصفر", ZakatKind.NOT_DUE, ""),
        ZakatProduct("التفاح والإجاص", ZakatKind.NOT_DUE, ""),
        ZakatProduct("الحمضيات", ZakatKind.NOT_DUE, ""),
        ZakatProduct("المشمش والخوخ", ZakatKind.NOT_DUE, ""),
        ZakatProduct("التين الطازج", ZakatKind.NOT_DUE, ""),
        ZakatProduct("اللوز والجوز والفستق", ZakatKind.DISPUTED, ""),
        ZakatProduct("الفول السوداني", ZakatKind.DISPUTED, ""),
        ZakatProduct("التين المجفف", ZakatKind.DISPUTED, ""),
        ZakatProduct("عنب المائدة الطري", ZakatKind.DISPUTED, "")
    )

    /** أقسام المنتجات حسب النوع (العناوين مع الإيموجي). */
    val sections: List<Pair<String, List<ZakatProduct>>> = listOf(
        "🌾 الحبوب" to products.filter { it.kind == ZakatKind.GRAIN },
        "🫘 القطنيات (البقول الجافة)" to products.filter { it.kind == ZakatKind.LEGUME },
        "🫒 الزيتون والزيتيات" to products.filter { it.kind == ZakatKind.OLIVE || it.kind == ZakatKind.OIL_SEED },
        "🌴 التمور والعنب المجفف" to products.filter { it.kind == ZakatKind.DATE || it.kind == ZakatKind.RAISIN },
        "🥕 خضر وفواكه طرية" to products.filter { it.kind == ZakatKind.NOT_DUE },
        "⚠️ محاصيل فيها خلاف" to products.filter { it.kind == ZakatKind.DISPUTED }
    )

    /**
     * ratePercent holds a percentage such as 10.0 or 7.5, while zakatKg, oilKg and missingKg are
     * kilograms; for olives, zakatKg is a weight of oil rather than of fruit.
     */
    data class ZakatOutcome(
        val product: ZakatProduct,
        val harvestKg: Double,
        val irrigation: Int,
        val dueKind: Boolean,
        val reached: Boolean,
        val ratePercent: Double,
        val zakatKg: Double,
        val oilKg: Double,
        val oilLitres: Double,
        val missingKg: Double
    )

    /**
     * الحساب:
     *  - نوع مستثنى → لا زكاة؛
     *  - عند بلوغ النصاب: الزيتون = زيت مستخلص بنسبة oilYieldPercent؛ الباقي = كغ مباشرة.
     */
    fun calculate(
        product: ZakatProduct,
        harvestKg: Double,
        irrigation: Int,
        oilYieldPercent: Double
    ): ZakatOutcome {
        // The rate is resolved for every product, so even exempt crops report a rate percent
        // alongside a zero zakatKg.
        val rate = rateFor(irrigation)
        // DISPUTED is handled exactly like NOT_DUE, so such crops never reach the nisab and never
        // report a shortfall.
        val dueKind = product.kind != ZakatKind.NOT_DUE && product.kind != ZakatKind.DISPUTED
        // The nisab test is inclusive, so exactly 653 kg counts as reached; for olives it compares
        // the fruit weight, not the oil.
        val reached = dueKind && harvestKg >= NISAB_KG
        // For example, 1000 kg of olives at a 20% yield with irrigation 1 gives 200 kg of oil ×
        // 0.05 = 10 kg, while 1000 kg of wheat with irrigation 0 gives 100 kg.
        val zakatKg = if (!reached) 0.0 else
            (if (product.kind == ZakatKind.OLIVE) (oilYieldPercent / 100.0 * harvestKg) * rate
            else harvestKg * rate)
        // Only olives use the oil branch; sesame, although an OIL_SEED, is charged directly on its
        // harvest weight.
        val oilKg = if (reached && product.kind == ZakatKind.OLIVE) oilYieldPercent / 100.0 * harvestKg else 0.0
        // 200 kg of oil divided by 0.916 gives about 218.3 litres; this is zero whenever oilKg is
        // zero.
        val oilLitres = oilKg / OIL_KG_PER_LITRE
        // For instance, 500 kg of a due crop leaves 153 kg missing; exempt kinds also get 0 here,
        // so a zero alone does not mean the nisab was reached.
        val missingKg = if (dueKind && harvestKg < NISAB_KG) (NISAB_KG - harvestKg) else 0.0
        return ZakatOutcome(product, harvestKg, irrigation, dueKind, reached, rate * 100.0, zakatKg, oilKg, oilLitres, missingKg)
    }

    /** معدل الزكاة حسب نظام الري — 0: ماء، 1: آلي، أي قيمة أخرى: مشترك. */
    fun rateFor(irrigation: Int): Double = when (irrigation) {
        // Code 0 takes the full 10% rate and code 1 the half rate; any other value, including a
        // negative one, falls through to 7.5%.
        0 -> 0.10
        1 -> 0.05
        else -> 0.075
    }
}
