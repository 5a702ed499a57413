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
     * Placeholder with id 0, a value no entry in allWilayas uses, so it can never be mistaken for
     * a real wilaya. Its Arabic and French names are progress messages about locating the user
     * rather than place names. It also leaves out expectedTemp, weatherDescription, specificAlert
     * and alertDescription, so all of these take WilayaInfo's defaults. Code that shows it
     * therefore gets a loading-style label rather than regional data.
     */
    val unknown = WilayaInfo(
        id = 0, nameAr = "جارٍ تحديد موقعك...", nameFr = "Localisation en cours...",
        karasSpecialties = ""
    )

    /**
     * Holds 58 entries whose ids run from 1 to 58 with no gaps, in list order, so an entry's index
     * is always its id minus one. For example, Alger has id 16 and sits at index 15. Keep this
     * order and numbering if entries are added or removed, because any positional lookup depends
     * on it. Only six entries set specificAlert, each with a matching alertDescription: ids 1
     * (SIROCCO), 4, 14 and 17 (FROST), 19 (FLOOD) and 39 (SANDSTORM). The rest take WilayaInfo's
     * defaults for both fields. Expected temperatures range from 12 (El Bayadh, id 32) to 35 (In
     * Guezzam, id 54).
     */
    val allWilayas = listOf(
        WilayaInfo(
            id = 1, nameAr = "أدرار", nameFr = "Adrar",
            karasSpecialties = "زراعة القمح بالرش المحوري، طماطم صحراوية، النخيل",
            expectedTemp = 34, weatherDescription = "حار وجاف",
            specificAlert = AlertType.SIROCCO,
            alertDescription = "موجة حرارة قوية (شهيلي) قد تؤثر على البيوت البلاستيكية"
        ),
        WilayaInfo(
            id = 2, nameAr = "الشلف", nameFr = "Chlef",
            karasSpecialties = "الحمضيات، الخضروات، البطاطا المبكرة",
            expectedTemp = 21, weatherDescription = "معتدل غائم جزئياً"
        ),
        WilayaInfo(
            id = 3, nameAr = "الأغواط", nameFr = "Laghouat",
            karasSpecialties = "تربية الأغنام والماشية، الأعلاف المروية",
            expectedTemp = 18, weatherDescription = "رياح معتدلة"
        ),
        WilayaInfo(
            id = 4, nameAr = "أم البواقي", nameFr = "Oum El Bouaghi",
            karasSpecialties = "الحبوب والقمح الصلب، تربية الأبقار",
            expectedTemp = 14, weatherDescription = "بارد",
            specificAlert = AlertType.FROST,
            alertDescription = "انخفاض درجات الحرارة ليلاً مع خطر الصقيع على البذور الحديثة"
        ),
        WilayaInfo(
            id = 5, nameAr = "باتنة", nameFr = "Batna",
            karasSpecialties = "التفاح والمشمش، الدواجن وإنتاج البيض",
            expectedTemp = 15, weatherDescription = "بارد نسبياً"
        ),
        WilayaInfo(
            id = 6, nameAr = "بجاية", nameFr = "Béjaïa",
            karasSpecialties = "زيت الزيتون، التين، تربية النحل وتربية الدواجن",
            expectedTemp = 19, weatherDescription = "رطب ممطر"
        ),
        WilayaInfo(
            id = 7, nameAr = "بسكرة", nameFr = "Biskra",
            karasSpecialties = "دقلة نور، الزراعة المحمية بالبيوت البلاستيكية، البواكير",
            expectedTemp = 29, weatherDescription = "شمس دافئة"
        ),
        WilayaInfo(
            id = 8, nameAr = "بشار", nameFr = "Béchar",
            karasSpecialties = "النخيل وزراعة الأعلاف الصحراوية، تربية الإبل",
            expectedTemp = 27, weatherDescription = "جاف"
        ),
        WilayaInfo(
            id = 9, nameAr = "البليدة", nameFr = "Blida",
            karasSpecialties = "سهل متيجة: الحمضيات، الأشجار المثمرة، الورود",
            expectedTemp = 20, weatherDescription = "معتدل مشمس"
        ),
        WilayaInfo(
            id = 10, nameAr = "البويرة", nameFr = "Bouira",
            karasSpecialties = "زيت الزيتون، الحبوب، البطاطا والمشاتل",
            expectedTemp = 16, weatherDescription = "طقس بارد"
        ),
        WilayaInfo(
            id = 11, nameAr = "تمنراست", nameFr = "Tamanrasset",
            karasSpecialties = "الزراعة الواحاتية، تربية الإبل والأغنام البربرية",
            expectedTemp = 30, weatherDescription = "جاف حار"
        ),
        WilayaInfo(
            id = 12, nameAr = "تبسة", nameFr = "Tébessa",
            karasSpecialties = "الحبوب والشعير، الحلفاء وتربية الماشية",
            expectedTemp = 15, weatherDescription = "رياح شرقية"
        ),
        WilayaInfo(
            id = 13, nameAr = "تلمسان", nameFr = "Tlemcen",
            karasSpecialties = "الزيتون، الكروم، الحبوب، تربية النحل",
            expectedTemp = 19, weatherDescription = "معتدل جميل"
        ),
        WilayaInfo(
            id = 14, nameAr = "تيارت", nameFr = "Tiaret",
            karasSpecialties = "عاصمة الخيول البربرية، الحبوب، الأعلاف وتربية الأغنام",
            expectedTemp = 14, weatherDescription = "بارد ورياح",
            specificAlert = AlertType.FROST,
            alertDescription = "تشكل السريحة في السهوب المرتفعة"
        ),
        WilayaInfo(
            id = 15, nameAr = "تيزي وزو", nameFr = "Tizi Ouzou",
            karasSpecialties = "زيتون جرجرة، التين، تربية الأبقار والنحل الجبلي",
            expectedTemp = 17, weatherDescription = "ممطر خفيف"
        ),
        WilayaInfo(
            id = 16, nameAr = "الجزائر العاصمة", nameFr = "Alger",
            karasSpecialties = "الصناعات التحويلية الغذائية، المشاتل، أسواق الجملة الكبرى",
            expectedTemp = 20, weatherDescription = "معتدل بحري"
        ),
        WilayaInfo(
            id = 17, nameAr = "الجلفة", nameFr = "Djelfa",
            karasSpecialties = "أكبر خزان للأغنام وسلالة أولاد جلال، الحبوب",
            expectedTemp = 13, weatherDescription = "بارد وجاف",
            specificAlert = AlertType.FROST,
            alertDescription = "سريحة قوية صباحاً: احرص على تدفئة حظائر الخرفان الصغيرة"
        ),
        WilayaInfo(
            id = 18, nameAr = "جيجل", nameFr = "Jijel",
            karasSpecialties = "الفراولة، الزيتون، تربية المائيات والصيد البحري",
            expectedTemp = 18, weatherDescription = "ممطر ساحلي"
        ),
        WilayaInfo(
            id = 19, nameAr = "سطيف", nameFr = "Sétif",
            karasSpecialties = "خزان القمح الجزائري، تربية الأبقار الحلوب وإنتاج الحليب",
            expectedTemp = 13, weatherDescription = "بارد رطب",
            specificAlert = AlertType.FLOOD,
            alertDescription = "توقعات بأمطار رعدية معتبرة قد تغمر الحقول المنخفضة"
        ),
        WilayaInfo(
            id = 20, nameAr = "سعيدة", nameFr = "Saïda",
            karasSpecialties = "الحبوب، المياه المعدنية وتربية المواشي",
            expectedTemp = 16, weatherDescription = "معتدل"
        ),
        WilayaInfo(
            id = 21, nameAr = "سكيكدة", nameFr = "Skikda",
            karasSpecialties = "الطماطم الصناعية، الفراولة، الحبوب والأعلاف",
            expectedTemp = 21, weatherDescription = "رطب ودافئ"
        ),
        WilayaInfo(
            id = 22, nameAr = "سيدي بلعباس", nameFr = "Sidi Bel Abbès",
            karasSpecialties = "القمح والشعير، البقوليات، زراعة الأشجار",
            expectedTemp = 18, weatherDescription = "غائم جزئياً"
        ),
        WilayaInfo(
            id = 23, nameAr = "عنابة", nameFr = "Annaba",
            karasSpecialties = "سهول الحبوب، الطماطم، الخضروات وتربية النحل",
            expectedTemp = 21, weatherDescription = "معتدل رطب"
        ),
        WilayaInfo(
            id = 24, nameAr = "قالمة", nameFr = "Guelma",
            karasSpecialties = "الطماطم الصناعية الأولى وطنياً، الفواكه والحبوب",
            expectedTemp = 19, weatherDescription = "معتدل"
        ),
        WilayaInfo(
            id = 25, nameAr = "قسنطينة", nameFr = "Constantine",
            karasSpecialties = "الحبوب والقمح الصلب، البقول الجافة",
            expectedTemp = 16, weatherDescription = "غائم"
        ),
        WilayaInfo(
            id = 26, nameAr = "المدية", nameFr = "Médéa",
            karasSpecialties = "الكروم والفواكه الجبلية، التفاح، الدواجن",
            expectedTemp = 15, weatherDescription = "ضباب صباحي"
        ),
        WilayaInfo(
            id = 27, nameAr = "مستغانم", nameFr = "Mostaganem",
            karasSpecialties = "البطاطا الماستاغية، الحوامض، البيوت البلاستيكية الساحلية",
            expectedTemp = 20, weatherDescription = "معتدل مشمس"
        ),
        WilayaInfo(
            id = 28, nameAr = "المسيلة", nameFr = "M'Sila",
            karasSpecialties = "الحبوب تحت السقي التكميلي، الأغنام، المشمش في المعاضيد",
            expectedTemp = 22, weatherDescription = "جاف ورياح"
        ),
        WilayaInfo(
            id = 29, nameAr = "معسكر", nameFr = "Mascara",
            karasSpecialties = "البطاطا، الكروم، الزيتون في سهل سيق، البصل والثوم",
            expectedTemp = 20, weatherDescription = "مشمس"
        ),
        WilayaInfo(
            id = 30, nameAr = "ورقلة", nameFr = "Ouargla",
            karasSpecialties = "تربية أسماك البلطي، النخيل، الزراعة المحمية بالأحواض",
            expectedTemp = 31, weatherDescription = "حار وجاف"
        ),
        WilayaInfo(
            id = 31, nameAr = "وهران", nameFr = "Oran",
            karasSpecialties = "الزراعة الساحلية، الحبوب، الصناعات الغذائية والتصدير",
            expectedTemp = 21, weatherDescription = "معتدل منعش"
        ),
        WilayaInfo(
            id = 32, nameAr = "البيض", nameFr = "El Bayadh",
            karasSpecialties = "الرعي السهبي وتربية الأغنام، زراعة الحبوب المسقية",
            expectedTemp = 12, weatherDescription = "بارد وجاف"
        ),
        WilayaInfo(
            id = 33, nameAr = "إليزي", nameFr = "Illizi",
            karasSpecialties = "نخيل التمر والأعلاف الصحراوية، الزراعة الواحاتية",
            expectedTemp = 32, weatherDescription = "حار وجاف"
        ),
        WilayaInfo(
            id = 34, nameAr = "برج بوعريريج", nameFr = "Bordj Bou Arréridj",
            karasSpecialties = "الحبوب، الزيتون، اللحوم البيضاء وتربية الدواجن",
            expectedTemp = 14, weatherDescription = "بارد نسبي"
        ),
        WilayaInfo(
            id = 35, nameAr = "بومرداس", nameFr = "Boumerdès",
            karasSpecialties = "عنب المائدة الأول وطنياً، الزيتون، تربية النحل الساحلي",
            expectedTemp = 19, weatherDescription = "معتدل بحري"
        ),
        WilayaInfo(
            id = 36, nameAr = "الطارف", nameFr = "El Tarf",
            karasSpecialties = "الطماطم، الفول السوداني، الغابات وتربية النحل",
            expectedTemp = 20, weatherDescription = "رطب وأمطار خفيفة"
        ),
        WilayaInfo(
            id = 37, nameAr = "تندوف", nameFr = "Tindouf",
            karasSpecialties = "النخيل والأعلاف تحت الآبار العميقة، الماعز والإبل",
            expectedTemp = 28, weatherDescription = "جاف ومشمس"
        ),
        WilayaInfo(
            id = 38, nameAr = "تسمسيلت", nameFr = "Tissemsilt",
            karasSpecialties = "الحبوب الجبلية، الزيتون والغابات",
            expectedTemp = 15, weatherDescription = "غائم"
        ),
        WilayaInfo(
            id = 39, nameAr = "الوادي", nameFr = "El Oued",
            karasSpecialties = "عاصمة البطاطا والفول السوداني الصحراوي، التمور ودقلة نور",
            expectedTemp = 28, weatherDescription = "مشمس وصاف",
            specificAlert = AlertType.SANDSTORM,
            alertDescription = "رياح محملة بالرمال قد تؤثر على أجهزة السقي المحوري"
        ),
        WilayaInfo(
            id = 40, nameAr = "خنشلة", nameFr = "Khenchela",
            karasSpecialties = "تفاح بوحمامة الأول جزائرياً، الحبوب والمواشي",
            expectedTemp = 13, weatherDescription = "بارد وجبلي"
        ),
        WilayaInfo(
            id = 41, nameAr = "سوق أهراس", nameFr = "Souk Ahras",
            karasSpecialties = "حوض إنتاج الحليب، الحبوب، تربية الأبقار الحلوب",
            expectedTemp = 16, weatherDescription = "رطب ربيعي"
        ),
        WilayaInfo(
            id = 42, nameAr = "تيبازة", nameFr = "Tipaza",
            karasSpecialties = "الخضروات المحمية، الفراولة، الحوامض وتربية النحل",
            expectedTemp = 20, weatherDescription = "مشمس ساحلي"
        ),
        WilayaInfo(
            id = 43, nameAr = "ميلة", nameFr = "Mila",
            karasSpecialties = "الحبوب وسد بني هارون، البقوليات الجافة والبطاطا",
            expectedTemp = 16, weatherDescription = "معتدل رطب"
        ),
        WilayaInfo(
            id = 44, nameAr = "عين الدفلى", nameFr = "Aïn Defla",
            karasSpecialties = "عاصمة إنتاج البطاطا في الجزائر، الأشجار المثمرة",
            expectedTemp = 21, weatherDescription = "مشمس دافئ"
        ),
        WilayaInfo(
            id = 45, nameAr = "النعامة", nameFr = "Naâma",
            karasSpecialties = "سهوب الأغنام والمرعى الطبيعي، زراعة الأعلاف",
            expectedTemp = 14, weatherDescription = "بارد وجاف"
        ),
        WilayaInfo(
            id = 46, nameAr = "عين تموشنت", nameFr = "Aïn Témouchent",
            karasSpecialties = "الكروم، الحبوب، الخضروات وتربية الأبقار",
            expectedTemp = 19, weatherDescription = "معتدل بحري"
        ),
        WilayaInfo(
            id = 47, nameAr = "غرداية", nameFr = "Ghardaïa",
            karasSpecialties = "الفلاحة الصحراوية، النخيل، تربية النحل بالواحات",
            expectedTemp = 26, weatherDescription = "دافئ وجاف"
        ),
        WilayaInfo(
            id = 48, nameAr = "غليزان", nameFr = "Relizane",
            karasSpecialties = "سهل مينا: الحبوب، الخضروات، الزيتون والحمضيات",
            expectedTemp = 22, weatherDescription = "مشمس"
        ),
        WilayaInfo(
            id = 49, nameAr = "تيميمون", nameFr = "Timimoun",
            karasSpecialties = "الواحات الحمراء، زراعة القمح والذرة تحت الرشاشات",
            expectedTemp = 31, weatherDescription = "حار وجاف"
        ),
        WilayaInfo(
            id = 50, nameAr = "برج باجي مختار", nameFr = "Bordj Badji Mokhtar",
            karasSpecialties = "تربية الإبل والأغنام الحدودية، زراعة الأعلاف بالواحات",
            expectedTemp = 34, weatherDescription = "حار"
        ),
        WilayaInfo(
            id = 51, nameAr = "أولاد جلال", nameFr = "Ouled Djellal",
            karasSpecialties = "مهد أشهر سلالة أغنام عالمية، تمور الدقلة البيضاء",
            expectedTemp = 27, weatherDescription = "دافئ"
        ),
        WilayaInfo(
            id = 52, nameAr = "بني عباس", nameFr = "Béni Abbès",
            karasSpecialties = "الواحات العتيقة والتمور، مشاريع الحبوب الصحراوية",
            expectedTemp = 30, weatherDescription = "جاف مشمس"
        ),
        WilayaInfo(
            id = 53, nameAr = "إن صالح", nameFr = "In Salah",
            karasSpecialties = "الزراعة المسقية بالرش، التمور وإنتاج البواكير",
            expectedTemp = 33, weatherDescription = "حار جاف"
        ),
        WilayaInfo(
            id = 54, nameAr = "إن قزام", nameFr = "In Guezzam",
            karasSpecialties = "تربية الإبل، الزراعة المحمية في المناطق المعزولة",
            expectedTemp = 35, weatherDescription = "حار"
        ),
        WilayaInfo(
            id = 55, nameAr = "تقرت", nameFr = "Touggourt",
            karasSpecialties = "تمور دقلة نور والغرس، تجارب تربية الأسماك في مياه النخيل",
            expectedTemp = 29, weatherDescription = "مشمس"
        ),
        WilayaInfo(
            id = 56, nameAr = "جانت", nameFr = "Djanet",
            karasSpecialties = "الواحات الجبلية، النخيل، زراعة الخضار العضوية",
            expectedTemp = 29, weatherDescription = "جاف نقي"
        ),
        WilayaInfo(
            id = 57, nameAr = "المغير", nameFr = "El M'Ghair",
            karasSpecialties = "التمور، تربية الأسماك المندمجة مع الفلاحة، الخضار",
            expectedTemp = 28, weatherDescription = "دافئ"
        ),
        WilayaInfo(
            id = 58, nameAr = "المنيعة", nameFr = "El Meniaa",
            karasSpecialties = "إنتاج القمح الصلب بالرشاشات المحورية، الحمضيات الصحراوية",
            expectedTemp = 29, weatherDescription = "مشمس وناصع"
        )
    )
}
