/*
 * Provides a fixed, in-memory catalogue of Algerian wilayas as WilayaInfo values, plus one
 * placeholder entry for when no region has been chosen yet. Each entry pairs Arabic and French
 * names with a text of farming specialties, an expected temperature in whole degrees, and a short
 * Arabic weather description. A few entries also carry an AlertType and a matching Arabic alert
 * text. All values are constants: nothing here fetches, recomputes or changes them at run time, so
 * editing this file is the only way to change what readers of the catalogue see.
 */
package com.example.model

/**
 * As a Kotlin object, this is a single shared instance. It is initialised on first access, so both
 * properties are built together and every caller reads the same two values. Neither property is
 * reassigned, and listOf gives a read-only List, so callers cannot change the catalogue through
 * these references.
 */
object WilayasData {
    /**
     * Placeholder with code 0, a value no entry in allWilayas uses, so it can never be mistaken for
     * a real wilaya. Its Arabic and French names are progress messages about locating the user
     * rather than place names. It also leaves out avgTemp, condition, alertType
     * and alertDetails, so all of these take WilayaInfo's defaults. Code that shows it
     * therefore gets a loading-style label rather than regional data.
     */
    val unknown = WilayaInfo(
        code = 0, nameAr = "جارٍ تحديد موقعك...", nameFr = "Localisation en cours...",
        specialty = ""
    )

    /**
     * Holds 58 entries whose ids run from 1 to 58 with no gaps, in list order, so an entry's index
     * is always its id minus one. For example, Alger has id 16 and sits at index 15. Keep this
     * order and numbering if entries are added or removed, because any positional lookup depends
     * on it. Only six entries set alertType, each with a matching alertDetails: ids 1
     * (SIROCCO), 4, 14 and 17 (FROST), 19 (FLOOD) and 39 (SANDSTORM). The rest take WilayaInfo's
     * defaults for both fields. Expected temperatures range from 12 (El Bayadh, id 32) to 35 (In
     * Guezzam, id 54).
     */
    val allWilayas = listOf(
        WilayaInfo(
            code = 1, nameAr = "أدرار", nameFr = "Adrar",
            specialty = "زراعة القمح بالرش المحوري، طماطم صحراوية، النخيل",
            avgTemp = 34, condition = "حار وجاف",
            alertType = AlertType.SIROCCO,
            alertDetails = "موجة حرارة قوية (شهيلي) قد تؤثر على البيوت البلاستيكية"
        ),
        WilayaInfo(
            code = 2, nameAr = "الشلف", nameFr = "Chlef",
            specialty = "الحمضيات، الخضروات، البطاطا المبكرة",
            avgTemp = 21, condition = "معتدل غائم جزئياً"
        ),
        WilayaInfo(
            code = 3, nameAr = "الأغواط", nameFr = "Laghouat",
            specialty = "تربية الأغنام والماشية، الأعلاف المروية",
            avgTemp = 18, condition = "رياح معتدلة"
        ),
        WilayaInfo(
            code = 4, nameAr = "أم البواقي", nameFr = "Oum El Bouaghi",
            specialty = "الحبوب والقمح الصلب، تربية الأبقار",
            avgTemp = 14, condition = "بارد",
            alertType = AlertType.FROST,
            alertDetails = "انخفاض درجات الحرارة ليلاً مع خطر الصقيع على البذور الحديثة"
        ),
        WilayaInfo(
            code = 5, nameAr = "باتنة", nameFr = "Batna",
            specialty = "التفاح والمشمش، الدواجن وإنتاج البيض",
            avgTemp = 15, condition = "بارد نسبياً"
        ),
        WilayaInfo(
            code = 6, nameAr = "بجاية", nameFr = "Béjaïa",
            specialty = "زيت الزيتون، التين، تربية النحل وتربية الدواجن",
            avgTemp = 19, condition = "رطب ممطر"
        ),
        WilayaInfo(
            code = 7, nameAr = "بسكرة", nameFr = "Biskra",
            specialty = "دقلة نور، الزراعة المحمية بالبيوت البلاستيكية، البواكير",
            avgTemp = 29, condition = "شمس دافئة"
        ),
        WilayaInfo(
            code = 8, nameAr = "بشار", nameFr = "Béchar",
            specialty = "النخيل وزراعة الأعلاف الصحراوية، تربية الإبل",
            avgTemp = 27, condition = "جاف"
        ),
        WilayaInfo(
            code = 9, nameAr = "البليدة", nameFr = "Blida",
            specialty = "سهل متيجة: الحمضيات، الأشجار المثمرة، الورود",
            avgTemp = 20, condition = "معتدل مشمس"
        ),
        WilayaInfo(
            code = 10, nameAr = "البويرة", nameFr = "Bouira",
            specialty = "زيت الزيتون، الحبوب، البطاطا والمشاتل",
            avgTemp = 16, condition = "طقس بارد"
        ),
        WilayaInfo(
            code = 11, nameAr = "تمنراست", nameFr = "Tamanrasset",
            specialty = "الزراعة الواحاتية، تربية الإبل والأغنام البربرية",
            avgTemp = 30, condition = "جاف حار"
        ),
        WilayaInfo(
            code = 12, nameAr = "تبسة", nameFr = "Tébessa",
            specialty = "الحبوب والشعير، الحلفاء وتربية الماشية",
            avgTemp = 15, condition = "رياح شرقية"
        ),
        WilayaInfo(
            code = 13, nameAr = "تلمسان", nameFr = "Tlemcen",
            specialty = "الزيتون، الكروم، الحبوب، تربية النحل",
            avgTemp = 19, condition = "معتدل جميل"
        ),
        WilayaInfo(
            code = 14, nameAr = "تيارت", nameFr = "Tiaret",
            specialty = "عاصمة الخيول البربرية، الحبوب، الأعلاف وتربية الأغنام",
            avgTemp = 14, condition = "بارد ورياح",
            alertType = AlertType.FROST,
            alertDetails = "تشكل السريحة في السهوب المرتفعة"
        ),
        WilayaInfo(
            code = 15, nameAr = "تيزي وزو", nameFr = "Tizi Ouzou",
            specialty = "زيتون جرجرة، التين، تربية الأبقار والنحل الجبلي",
            avgTemp = 17, condition = "ممطر خفيف"
        ),
        WilayaInfo(
            code = 16, nameAr = "الجزائر العاصمة", nameFr = "Alger",
            specialty = "الصناعات التحويلية الغذائية، المشاتل، أسواق الجملة الكبرى",
            avgTemp = 20, condition = "معتدل بحري"
        ),
        WilayaInfo(
            code = 17, nameAr = "الجلفة", nameFr = "Djelfa",
            specialty = "أكبر خزان للأغنام وسلالة أولاد جلال، الحبوب",
            avgTemp = 13, condition = "بارد وجاف",
            alertType = AlertType.FROST,
            alertDetails = "سريحة قوية صباحاً: احرص على تدفئة حظائر الخرفان الصغيرة"
        ),
        WilayaInfo(
            code = 18, nameAr = "جيجل", nameFr = "Jijel",
            specialty = "الفراولة، الزيتون، تربية المائيات والصيد البحري",
            avgTemp = 18, condition = "ممطر ساحلي"
        ),
        WilayaInfo(
            code = 19, nameAr = "سطيف", nameFr = "Sétif",
            specialty = "خزان القمح الجزائري، تربية الأبقار الحلوب وإنتاج الحليب",
            avgTemp = 13, condition = "بارد رطب",
            alertType = AlertType.FLOOD,
            alertDetails = "توقعات بأمطار رعدية معتبرة قد تغمر الحقول المنخفضة"
        ),
        WilayaInfo(
            code = 20, nameAr = "سعيدة", nameFr = "Saïda",
            specialty = "الحبوب، المياه المعدنية وتربية المواشي",
            avgTemp = 16, condition = "معتدل"
        ),
        WilayaInfo(
            code = 21, nameAr = "سكيكدة", nameFr = "Skikda",
            specialty = "الطماطم الصناعية، الفراولة، الحبوب والأعلاف",
            avgTemp = 21, condition = "رطب ودافئ"
        ),
        WilayaInfo(
            code = 22, nameAr = "سيدي بلعباس", nameFr = "Sidi Bel Abbès",
            specialty = "القمح والشعير، البقوليات، زراعة الأشجار",
            avgTemp = 18, condition = "غائم جزئياً"
        ),
        WilayaInfo(
            code = 23, nameAr = "عنابة", nameFr = "Annaba",
            specialty = "سهول الحبوب، الطماطم، الخضروات وتربية النحل",
            avgTemp = 21, condition = "معتدل رطب"
        ),
        WilayaInfo(
            code = 24, nameAr = "قالمة", nameFr = "Guelma",
            specialty = "الطماطم الصناعية الأولى وطنياً، الفواكه والحبوب",
            avgTemp = 19, condition = "معتدل"
        ),
        WilayaInfo(
            code = 25, nameAr = "قسنطينة", nameFr = "Constantine",
            specialty = "الحبوب والقمح الصلب، البقول الجافة",
            avgTemp = 16, condition = "غائم"
        ),
        WilayaInfo(
            code = 26, nameAr = "المدية", nameFr = "Médéa",
            specialty = "الكروم والفواكه الجبلية، التفاح، الدواجن",
            avgTemp = 15, condition = "ضباب صباحي"
        ),
        WilayaInfo(
            code = 27, nameAr = "مستغانم", nameFr = "Mostaganem",
            specialty = "البطاطا الماستاغية، الحوامض، البيوت البلاستيكية الساحلية",
            avgTemp = 20, condition = "معتدل مشمس"
        ),
        WilayaInfo(
            code = 28, nameAr = "المسيلة", nameFr = "M'Sila",
            specialty = "الحبوب تحت السقي التكميلي، الأغنام، المشمش في المعاضيد",
            avgTemp = 22, condition = "جاف ورياح"
        ),
        WilayaInfo(
            code = 29, nameAr = "معسكر", nameFr = "Mascara",
            specialty = "البطاطا، الكروم، الزيتون في سهل سيق، البصل والثوم",
            avgTemp = 20, condition = "مشمس"
        ),
        WilayaInfo(
            code = 30, nameAr = "ورقلة", nameFr = "Ouargla",
            specialty = "تربية أسماك البلطي، النخيل، الزراعة المحمية بالأحواض",
            avgTemp = 31, condition = "حار وجاف"
        ),
        WilayaInfo(
            code = 31, nameAr = "وهران", nameFr = "Oran",
            specialty = "الزراعة الساحلية، الحبوب، الصناعات الغذائية والتصدير",
            avgTemp = 21, condition = "معتدل منعش"
        ),
        WilayaInfo(
            code = 32, nameAr = "البيض", nameFr = "El Bayadh",
            specialty = "الرعي السهبي وتربية الأغنام، زراعة الحبوب المسقية",
            avgTemp = 12, condition = "بارد وجاف"
        ),
        WilayaInfo(
            code = 33, nameAr = "إليزي", nameFr = "Illizi",
            specialty = "نخيل التمر والأعلاف الصحراوية، الزراعة الواحاتية",
            avgTemp = 32, condition = "حار وجاف"
        ),
        WilayaInfo(
            code = 34, nameAr = "برج بوعريريج", nameFr = "Bordj Bou Arréridj",
            specialty = "الحبوب، الزيتون، اللحوم البيضاء وتربية الدواجن",
            avgTemp = 14, condition = "بارد نسبي"
        ),
        WilayaInfo(
            code = 35, nameAr = "بومرداس", nameFr = "Boumerdès",
            specialty = "عنب المائدة الأول وطنياً، الزيتون، تربية النحل الساحلي",
            avgTemp = 19, condition = "معتدل بحري"
        ),
        WilayaInfo(
            code = 36, nameAr = "الطارف", nameFr = "El Tarf",
            specialty = "الطماطم، الفول السوداني، الغابات وتربية النحل",
            avgTemp = 20, condition = "رطب وأمطار خفيفة"
        ),
        WilayaInfo(
            code = 37, nameAr = "تندوف", nameFr = "Tindouf",
            specialty = "النخيل والأعلاف تحت الآبار العميقة، الماعز والإبل",
            avgTemp = 28, condition = "جاف ومشمس"
        ),
        WilayaInfo(
            code = 38, nameAr = "تسمسيلت", nameFr = "Tissemsilt",
            specialty = "الحبوب الجبلية، الزيتون والغابات",
            avgTemp = 15, condition = "غائم"
        ),
        WilayaInfo(
            code = 39, nameAr = "الوادي", nameFr = "El Oued",
            specialty = "عاصمة البطاطا والفول السوداني الصحراوي، التمور ودقلة نور",
            avgTemp = 28, condition = "مشمس وصاف",
            alertType = AlertType.SANDSTORM,
            alertDetails = "رياح محملة بالرمال قد تؤثر على أجهزة السقي المحوري"
        ),
        WilayaInfo(
            code = 40, nameAr = "خنشلة", nameFr = "Khenchela",
            specialty = "تفاح بوحمامة الأول جزائرياً، الحبوب والمواشي",
            avgTemp = 13, condition = "بارد وجبلي"
        ),
        WilayaInfo(
            code = 41, nameAr = "سوق أهراس", nameFr = "Souk Ahras",
            specialty = "حوض إنتاج الحليب، الحبوب، تربية الأبقار الحلوب",
            avgTemp = 16, condition = "رطب ربيعي"
        ),
        WilayaInfo(
            code = 42, nameAr = "تيبازة", nameFr = "Tipaza",
            specialty = "الخضروات المحمية، الفراولة، الحوامض وتربية النحل",
            avgTemp = 20, condition = "مشمس ساحلي"
        ),
        WilayaInfo(
            code = 43, nameAr = "ميلة", nameFr = "Mila",
            specialty = "الحبوب وسد بني هارون، البقوليات الجافة والبطاطا",
            avgTemp = 16, condition = "معتدل رطب"
        ),
        WilayaInfo(
            code = 44, nameAr = "عين الدفلى", nameFr = "Aïn Defla",
            specialty = "عاصمة إنتاج البطاطا في الجزائر، الأشجار المثمرة",
            avgTemp = 21, condition = "مشمس دافئ"
        ),
        WilayaInfo(
            code = 45, nameAr = "النعامة", nameFr = "Naâma",
            specialty = "سهوب الأغنام والمرعى الطبيعي، زراعة الأعلاف",
            avgTemp = 14, condition = "بارد وجاف"
        ),
        WilayaInfo(
            code = 46, nameAr = "عين تموشنت", nameFr = "Aïn Témouchent",
            specialty = "الكروم، الحبوب، الخضروات وتربية الأبقار",
            avgTemp = 19, condition = "معتدل بحري"
        ),
        WilayaInfo(
            code = 47, nameAr = "غرداية", nameFr = "Ghardaïa",
            specialty = "الفلاحة الصحراوية، النخيل، تربية النحل بالواحات",
            avgTemp = 26, condition = "دافئ وجاف"
        ),
        WilayaInfo(
            code = 48, nameAr = "غليزان", nameFr = "Relizane",
            specialty = "سهل مينا: الحبوب، الخضروات، الزيتون والحمضيات",
            avgTemp = 22, condition = "مشمس"
        ),
        WilayaInfo(
            code = 49, nameAr = "تيميمون", nameFr = "Timimoun",
            specialty = "الواحات الحمراء، زراعة القمح والذرة تحت الرشاشات",
            avgTemp = 31, condition = "حار وجاف"
        ),
        WilayaInfo(
            code = 50, nameAr = "برج باجي مختار", nameFr = "Bordj Badji Mokhtar",
            specialty = "تربية الإبل والأغنام الحدودية، زراعة الأعلاف بالواحات",
            avgTemp = 34, condition = "حار"
        ),
        WilayaInfo(
            code = 51, nameAr = "أولاد جلال", nameFr = "Ouled Djellal",
            specialty = "مهد أشهر سلالة أغنام عالمية، تمور الدقلة البيضاء",
            avgTemp = 27, condition = "دافئ"
        ),
        WilayaInfo(
            code = 52, nameAr = "بني عباس", nameFr = "Béni Abbès",
            specialty = "الواحات العتيقة والتمور، مشاريع الحبوب الصحراوية",
            avgTemp = 30, condition = "جاف مشمس"
        ),
        WilayaInfo(
            code = 53, nameAr = "إن صالح", nameFr = "In Salah",
            specialty = "الزراعة المسقية بالرش، التمور وإنتاج البواكير",
            avgTemp = 33, condition = "حار جاف"
        ),
        WilayaInfo(
            code = 54, nameAr = "إن قزام", nameFr = "In Guezzam",
            specialty = "تربية الإبل، الزراعة المحمية في المناطق المعزولة",
            avgTemp = 35, condition = "حار"
        ),
        WilayaInfo(
            code = 55, nameAr = "تقرت", nameFr = "Touggourt",
            specialty = "تمور دقلة نور والغرس، تجارب تربية الأسماك في مياه النخيل",
            avgTemp = 29, condition = "مشمس"
        ),
        WilayaInfo(
            code = 56, nameAr = "جانت", nameFr = "Djanet",
            specialty = "الواحات الجبلية، النخيل، زراعة الخضار العضوية",
            avgTemp = 29, condition = "جاف نقي"
        ),
        WilayaInfo(
            code = 57, nameAr = "المغير", nameFr = "El M'Ghair",
            specialty = "التمور، تربية الأسماك المندمجة مع الفلاحة، الخضار",
            avgTemp = 28, condition = "دافئ"
        ),
        WilayaInfo(
            code = 58, nameAr = "المنيعة", nameFr = "El Meniaa",
            specialty = "إنتاج القمح الصلب بالرشاشات المحورية، الحمضيات الصحراوية",
            avgTemp = 29, condition = "مشمس وناصع"
        )
    )

    /** The wilaya with this code, or null when no entry has it (0 included). */
    fun findByCode(code: Int): WilayaInfo? = allWilayas.find { it.code == code }
}
