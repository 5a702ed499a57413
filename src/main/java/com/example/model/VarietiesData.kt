/*
 * The varieties the agricultural domains offer, one list per domain in the order of the domain
 * tabs (crops, livestock, beekeeping, aquaculture). Numbers are per unit of the domain's size
 * input: per hectare for crops, per head for livestock, per hive for bees, per m³ for fish.
 * Crop yields are quintals per hectare, written "low-high"; crop prices are per quintal.
 */
package com.example.model

/**
 * The four lists are fixed in code, and each id across them is distinct.
 */
object VarietiesData {
    /**
     * The crops are the only varieties that set every numeric field. For durum_wheat, 30 to 60
     * quintals at 6000 DZD each comes to 180,000 to 360,000 DZD per hectare.
     */
    val crops = listOf(
        VarietyItem("durum_wheat", "القمح الصلب", "Blé dur", "الحبوب", "🌾", "استراتيجي",
            "أساس الأمن الغذائي، يزرع بعلاً أو بالسقي التكميلي.", "سطيف، تيارت، قالمة، أم البواقي", "30-60 قنطار/هكتار", "نوفمبر - جوان",
            defaultDensityPerHaOrM3 = 180.0, defaultCostDzdPerUnit = 90.0, defaultPriceDzdPerUnit = 6000.0, waterNeedLitersDaily = 25.0, maturityDays = 210),
        VarietyItem("barley", "الشعير", "Orge", "الحبوب", "🌾", "مقاوم للجفاف",
            "حبوب وعلف للمواشي، يتحمل الملوحة وقلة الأمطار.", "الجلفة، المسيلة، تبسة، النعامة", "20-45 قنطار/هكتار", "نوفمبر - ماي",
            defaultDensityPerHaOrM3 = 150.0, defaultCostDzdPerUnit = 70.0, defaultPriceDzdPerUnit = 3400.0, waterNeedLitersDaily = 20.0, maturityDays = 180),
        VarietyItem("potato", "البطاطا", "Pomme de terre", "الخضروات", "🥔", "موسمين",
            "تزرع موسمياً وآخر الموسم، وتحتاج سقياً منتظماً.", "الوادي، عين الدفلى، معسكر، مستغانم", "250-400 قنطار/هكتار", "90 - 120 يوماً",
            defaultDensityPerHaOrM3 = 2500.0, defaultCostDzdPerUnit = 120.0, defaultPriceDzdPerUnit = 5000.0, waterNeedLitersDaily = 45.0, maturityDays = 110),
        VarietyItem("tomato", "الطماطم", "Tomate", "الخضروات", "🍅", "بيوت محمية",
            "طماطم المائدة والتحويل، في الحقل أو تحت البيوت البلاستيكية.", "بسكرة، الطارف، سكيكدة، عين الدفلى", "600-1200 قنطار/هكتار", "120 - 180 يوماً",
            defaultDensityPerHaOrM3 = 25000.0, defaultCostDzdPerUnit = 25.0, defaultPriceDzdPerUnit = 4000.0, waterNeedLitersDaily = 50.0, maturityDays = 150),
        VarietyItem("deglet_nour", "دقلة نور", "Deglet Nour", "الأشجار المثمرة", "🌴", "تصدير",
            "أجود التمور الجزائرية، تحتاج حرارة عالية وسقياً وفيراً.", "بسكرة، الوادي، ورقلة، توقرت", "60-100 قنطار/هكتار", "أكتوبر - ديسمبر",
            defaultDensityPerHaOrM3 = 120.0, defaultCostDzdPerUnit = 8000.0, defaultPriceDzdPerUnit = 40000.0, waterNeedLitersDaily = 60.0, maturityDays = 365),
        VarietyItem("olive_chemlal", "زيتون شملال", "Olivier Chemlal", "الأشجار المثمرة", "🫒", "زيت",
            "صنف زيت محلي متأقلم مع المرتفعات والجفاف.", "بجاية، تيزي وزو، البويرة، جيجل", "20-40 قنطار/هكتار", "نوفمبر - جانفي",
            defaultDensityPerHaOrM3 = 200.0, defaultCostDzdPerUnit = 600.0, defaultPriceDzdPerUnit = 12000.0, waterNeedLitersDaily = 15.0, maturityDays = 365),
    )

    /**
     * These items omit defaultDensityPerHaOrM3, so VarietyItem's own default for it applies. Water
     * need is given per head; for example, a Holstein needs 80 litres a day against 0.3 for a
     * broiler.
     */
    val livestock = listOf(
        VarietyItem("ouled_djellal", "أولاد جلال", "Ouled Djellal", "الأغنام", "🐑", "سلالة محلية",
            "أشهر سلالة أغنام جزائرية، لحم ممتاز ونمو سريع.", "الجلفة، بسكرة، المسيلة، الأغواط", "25-35 كغ ذبيحة للرأس", "120 - 150 يوماً تسمين",
            defaultCostDzdPerUnit = 45000.0, defaultPriceDzdPerUnit = 70000.0, waterNeedLitersDaily = 6.0, maturityDays = 150),
        VarietyItem("holstein", "هولشتاين", "Prim'Holstein", "الأبقار", "🐄", "حليب",
            "بقرة حلوب عالية الإنتاج تحتاج علفاً متوازناً.", "سطيف، تيزي وزو، البليدة، قسنطينة", "20-25 لتر حليب/يوم", "305 أيام إدرار",
            defaultCostDzdPerUnit = 350000.0, defaultPriceDzdPerUnit = 450000.0, waterNeedLitersDaily = 80.0, maturityDays = 305),
        VarietyItem("broiler", "دجاج اللحم", "Poulet de chair", "الدواجن", "🐔", "دورة قصيرة",
            "تربية في العنابر بدورات متتالية.", "البويرة، سطيف، تيزي وزو، بجاية", "2.2-2.5 كغ للطائر", "45 - 50 يوماً",
            defaultCostDzdPerUnit = 120.0, defaultPriceDzdPerUnit = 450.0, waterNeedLitersDaily = 0.3, maturityDays = 45),
    )

    /**
     * Both bee varieties also omit defaultPriceDzdPerUnit, so they take VarietyItem's default
     * price as well as its default density.
     */
    val beekeeping = listOf(
        VarietyItem("intermissa", "النحلة التلية", "Apis mellifera intermissa", "سلالات النحل", "🐝", "محلية",
            "النحلة السوداء لشمال الجزائر، نشيطة ومقاومة.", "تيزي وزو، المدية، البليدة، جيجل", "10-20 كغ عسل/خلية", "مارس - جويلية",
            defaultCostDzdPerUnit = 130.0, waterNeedLitersDaily = 1.0, maturityDays = 120),
        VarietyItem("sahariensis", "النحلة الصحراوية", "Apis mellifera sahariensis", "سلالات النحل", "🐝", "صحراوية",
            "نحلة الواحات، تتحمل الحرارة وقلة المراعي.", "بشار، الأغواط، غرداية، النعامة", "8-15 كغ عسل/خلية", "فيفري - جوان",
            defaultCostDzdPerUnit = 130.0, waterNeedLitersDaily = 1.5, maturityDays = 120),
    )

    /**
     * Density is per cubic metre here. At the defaults, 10 m³ would hold 200 tilapia or 50 carp.
     */
    val aquaculture = listOf(
        VarietyItem("tilapia", "البلطي", "Tilapia", "أسماك المياه العذبة", "🐟", "أحواض السقي",
            "ينمو في مياه الأحواض الدافئة، وماؤه يسمد النخيل.", "ورقلة، الوادي، بسكرة، أدرار", "0.4-0.5 كغ للسمكة", "180 يوماً",
            defaultDensityPerHaOrM3 = 20.0, defaultCostDzdPerUnit = 180.0, defaultPriceDzdPerUnit = 800.0, waterNeedLitersDaily = 10.0, maturityDays = 180),
        VarietyItem("common_carp", "الشبوط", "Carpe commune", "أسماك المياه العذبة", "🐠", "سدود وأحواض",
            "سمك متحمل لتقلب الحرارة، يربى في السدود والأحواض.", "سطيف، المدية، عين الدفلى، تلمسان", "0.8-1.5 كغ للسمكة", "240 يوماً",
            defaultDensityPerHaOrM3 = 5.0, defaultCostDzdPerUnit = 150.0, defaultPriceDzdPerUnit = 600.0, waterNeedLitersDaily = 10.0, maturityDays = 240),
    )

    /** The varieties of domain [index] (0 crops, 1 livestock, 2 beekeeping, 3 aquaculture). */
    fun forDomain(index: Int): List<VarietyItem> = when (index) {
        // Any index other than 1, 2 or 3 falls through to crops, including negative or
        // out-of-range values such as -1 or 4.
        1 -> livestock
        2 -> beekeeping
        3 -> aquaculture
        else -> crops
    }
}
