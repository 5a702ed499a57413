/*
 * Supplies the farm-insurance catalogue and the dialog entry point for it. getInsuranceTypes and
 * getInsuranceCompanies each pick one fixed list of seven options by AppLanguage. The lists match
 * across languages in length, order, ids, numbers and flags, and differ only in the displayed
 * strings. The composable AgriInsuranceDialog does not read either catalogue or its own entity,
 * wilaya and language arguments. It hands a fixed Arabic title and the dismiss callback to
 * ComingSoonDialog, so nothing here holds shared state and no call order is required.
 */
package com.example.ui.components

import androidx.compose.runtime.Composable
import com.example.data.UserPreferencesEntity
import com.example.model.AppLanguage
import com.example.model.WilayaInfo


/**
 * Builds a new list on every call, because listOf inside each branch allocates afresh. A
 * composable that calls this directly gets a different list instance on each recomposition, so
 * wrap it in remember keyed on lang if identity matters. The result always has seven entries with
 * the same ids at the same positions in every language. For example, index 5 is always
 * type_beekeeping with baseRatePercent 3.5, and index 1 is always type_lands with 1.8.
 */
fun getInsuranceTypes(lang: AppLanguage): List<InsuranceTypeOption> {
    /**
     * The when must be exhaustive for an enum return value, and the final else branch makes it so.
     * Any AppLanguage not named here falls through to the last list, and that includes ARABIC,
     * which the dialog uses as its default. A newly added language value also lands there silently
     * instead of failing to compile.
     */
    return when (lang) {
        // The French texts. Every list must keep the same order and the same ids and baseRatePercent
        // values as the others, so a selection saved as an id or an index resolves to the same
        // category after a language switch.
        AppLanguage.FRENCH -> listOf(
            InsuranceTypeOption("type_crops", "Assurance Cultures, Céréales & Légumes", "🌾", "Protection des cultures et production contre la sécheresse, grêle, inondations et gel.", "Sécheresse, gel, grêle, tempêtes et incendies de champs", 2.2),
            InsuranceTypeOption("type_lands", "Assurance Terres & Exploitations Agricoles", "🏞️", "Assurance propriété foncière, réseaux d'irrigation, puits et canalisations contre catastrophes.", "Érosion, inondations, séismes et rupture de pompes", 1.8),
            InsuranceTypeOption("type_livestock", "Assurance Bétail & Mortalité du Cheptel", "🐑", "Assurance ovins, bovins et caprins contre maladies épidémiques, mortalité soudaine et accidents.", "Épidémies fétides, intoxications, dystocie et vol", 3.2),
            InsuranceTypeOption("type_greenhouses", "Assurance Serres Plastiques & Arbres Fruitiers", "🛖", "Assurance structures et bâches de serres multi-chapelles et vergers de palmiers et oliviers.", "Vents violents, sirocco, déchirure plastique, incendie", 2.8),
            InsuranceTypeOption("type_machinery", "Assurance Matériel, Tracteurs & Moissonneuses", "🚜", "Assurance tous risques pour machines agricoles (Cirta, New Holland, moissonneuses, drones).", "Incendies, retournement en pente, accidents de route", 2.0),
            InsuranceTypeOption("type_beekeeping", "Assurance Rucher & Ruches d'Abeilles", "🐝", "Assurance ruches lors de la transhumance pastorale pour les saisons de jujubier et d'agrumes.", "Feux de forêt, accidents de transport, intoxication", 3.5),
            InsuranceTypeOption("type_aquaculture", "Assurance Bassins d'Aquaculture", "🐟", "Assurance bassins de tilapia et silure contre coupure d'oxygène, pollution d'eau et panne.", "Coupure électrique, asphyxie, fissuration des bassins", 3.0)
        )
        // The English texts. Here the machinery description omits the brand examples that the
        // French and fallback lists include, but the id and rate line up with the other languages.
        AppLanguage.ENGLISH -> listOf(
            InsuranceTypeOption("type_crops", "Crops, Grains & Vegetables Insurance", "🌾", "Protect field crops and production against drought, hail, floods, and frost.", "Drought, frost, hail, storms, and field fires", 2.2),
            InsuranceTypeOption("type_lands", "Agricultural Lands & Farms Insurance", "🏞️", "Insure farmland property, irrigation networks, wells, and water systems against natural disasters.", "Erosion, floods, earthquakes, and pump failures", 1.8),
            InsuranceTypeOption("type_livestock", "Livestock & Herd Mortality Insurance", "🐑", "Insure sheep, cattle, and goats against epidemic diseases, sudden death, and accidents.", "Deadly epidemics, enterotoxemia, dystocia, and theft", 3.2),
            InsuranceTypeOption("type_greenhouses", "Greenhouses & Fruit Trees Insurance", "🛖", "Insure multi-span greenhouse structures, covers, date palm and olive orchards.", "High winds, sirocco, plastic tearing, palm fires", 2.8),
            InsuranceTypeOption("type_machinery", "Machinery, Tractors & Harvesters Insurance", "🚜", "Comprehensive insurance for agricultural machinery during operation and transport.", "Fires, slope rollovers, road accidents, and accidental vandalism", 2.0),
            InsuranceTypeOption("type_beekeeping", "Apiaries & Beehives Insurance", "🐝", "Insure bee boxes during pastoral transhumance for jujube and citrus seasons against forest fires.", "Forest fires, transport truck accidents, pesticide poisoning", 3.5),
            InsuranceTypeOption("type_aquaculture", "Aquaculture Ponds Insurance", "🐟", "Insure tilapia and catfish ponds against sudden oxygen cuts, water pollution, and circulation failures.", "Power outages, fish asphyxiation, pond cracking", 3.0)
        )
        // The Tamazight texts. These are shorter than the other languages, but the seven ids and
        // the rates from 1.8 to 3.5 are the same. Only the strings may be edited per language
        // without breaking lookups by id.
        AppLanguage.TAMAZIGHT -> listOf(
            InsuranceTypeOption("type_crops", "Aḍman n Yifuras, Yirden d Iɣeẓẓان", "🌾", "Aḥaddi n yifuras mgal aɣara, aɣris d yiḥemmalen.", "Aɣara, aɣris, aɣeẓẓan d yiḥemmalen", 2.2),
            InsuranceTypeOption("type_lands", "Aḍman n Wakal d Yisafaren n Tfellaḥt", "🏞️", "Aḍman n wakal, taffa n waman d twadinin mgal tkerkas.", "Tkerkas, iḥemmalen d yiḍergaglen", 1.8),
            InsuranceTypeOption("type_livestock", "Aḍman n Lmal d Tmengart", "🐑", "Aḍman n yiglimen, tfunasineɣ mgal waṭṭanen.", "Aṭṭanen d lmut tawrazt", 3.2),
            InsuranceTypeOption("type_greenhouses", "Aḍman n Tkubba n Plastik d Wacawen", "🛖", "Aḍman n tkubba n plastik d yisekla n uzemmur.", "Aḍu uḥmayan d uɣris", 2.8),
            InsuranceTypeOption("type_machinery", "Aḍman n Yifecka d Yitṛakturen", "🚜", "Aḍman unṣib n yifecka n tfellaḥt s tuzzya.", "Times, aɣelluy d lḥadit", 2.0),
            InsuranceTypeOption("type_beekeeping", "Aḍman n Ṭṭwabel n Tizizwa", "🐝", "Aḍman n ṭṭwabel n tizizwa deg usikel n tament.", "Times n tẓgiwqt d lḥadit", 3.5),
            InsuranceTypeOption("type_aquaculture", "Aḍman n Wamda n Yiselman", "🐟", "Aḍman n wamda n yiselman mgal tiẓgi n waman.", "Taqeccict n waman d lmut n yiselman", 3.0)
        )
        // The Darija texts, written in Arabic script. The else branch below covers the remaining
        // languages, so a change to a rate here alone would make the same category cost
        // differently depending on the chosen language.
        AppLanguage.DARIJA -> listOf(
            InsuranceTypeOption("type_crops", "تأمين المحاصيل والزرع والخضرة", "🌾", "حماية الزرع والغلة من الجفاف، البرد، والجليدة (السريحة).", "الجفاف، الجليحة، البرد، والعواصف", 2.2),
            InsuranceTypeOption("type_lands", "تأمين الأراضي والمستثمرات", "🏞️", "تأمين ملكية الأرض، قنوات السقي والآبار ضد الكوارث.", "الانجراف، الفيضانات، وتكسار البومبات", 1.8),
            InsuranceTypeOption("type_livestock", "تأمين البهايم والماشية ونفوق القطيع", "🐑", "تأمين النعاج، البقر والمعزة ضد الأمراض والموت المفاجئ.", "الأمراض، التسمم، وسرقة البهايم", 3.2),
            InsuranceTypeOption("type_greenhouses", "تأمين البيوت البلاستيكية والأشجار", "🛖", "تأمين الهياكل والغطاء نتاع البلاستيك والنخيل والزيتون.", "الريح القوية، الشهيلي، وتقطيع البلاستيك", 2.8),
            InsuranceTypeOption("type_machinery", "تأمين الماتريال، التراكتورات والحاصدات", "🚜", "تأمين شامل للآلات الفلاحية وقت الخدمة والترونسبور.", "الحريق، الانقلاب، وحوادث الطرق", 2.0),
            InsuranceTypeOption("type_beekeeping", "تأمين المناحل وصنادق النحل", "🐝", "تأمين الصنادق فالتجوال لمواسم السدر والبرتقال.", "حريق الغابات وحوادث الشاحنات", 3.5),
            InsuranceTypeOption("type_aquaculture", "تأمين أحواض الحوت فالتفلاحت", "🐟", "تأمين الباسينا نتاع الحوت ضد نقص الأكسجين.", "انقاطاع الضوء واختناق الحوت", 3.0)
        )
        else -> listOf(
            InsuranceTypeOption("type_crops", "تأمين المحاصيل والحبوب والخضار", "🌾", "حماية المحاصيل الحقلية والإنتاج ضد الجفاف، حبات البَرَد، الفيضانات، والجليحة الصقيعية.", "الجفاف، الصقيع (الجليحة)، حبات البَرَد، العواصف، والحرائق الحقلية", 2.2),
            InsuranceTypeOption("type_lands", "تأمين الأراضي والمستثمرات الفلاحية", "🏞️", "تأمين الملكية العقارية الفلاحية وشبكات الري والآبار ومصارف المياه ضد الكوارث الطبيعية والانجراف.", "الانجراف، الفيضانات، الزلازل، وانهيار قنوات ومضخات السقي", 1.8),
            InsuranceTypeOption("type_livestock", "تأمين المواشي والحيوانات ونفوق القطيع", "🐑", "تأمين الأغنام والأبقار والماعز ضد الأمراض الوبائية، النفوق المفاجئ، والحوادث.", "الأوبئة الفتاكة، التسمم المعوي، عسر الولادة، والسرقة الموصوفة", 3.2),
            InsuranceTypeOption("type_greenhouses", "تأمين البيوت البلاستيكية والأشجار المثمرة", "🛖", "تأمين هياكل وأغطية البيوت البلاستيكية متعددة القباب وحقول النخيل والزيتون.", "الرياح العاتية والسيروكو، تمزق البلاستيك، احتراق النخيل، وتساقط الثمار", 2.8),
            InsuranceTypeOption("type_machinery", "تأمين العتاد والجرارات والحصادات", "🚜", "تأمين شامل للآلات الفلاحية (سيرتا، نيو هولاند، حصادات، درونات الرش) أثناء العمل والتنقل.", "الحرائق، الانقلاب في المنحدرات، حوادث الطرق، والتخريب العرضي", 2.0),
            InsuranceTypeOption("type_beekeeping", "تأمين المناحل وخلايا النحل", "🐝", "تأمين صناديق النحل أثناء الترحيل الرعوي لمواسم السدر والبرتقال ضد حرائق الغابات والسموم.", "حرائق الغابات، حوادث شاحنات نقل الخلايا، والتسمم بالمبيدات المجاورة", 3.5),
            InsuranceTypeOption("type_aquaculture", "تأمين أحواض الاستزراع السمكي", "🐟", "تأمين أحواض البلطي والسلور ضد انقطاع الأكسجين المفاجئ، تلوث المياه، وتلف شبكات التدوير.", "انقطاع الكهرباء وتوقف المضخات، اختناق الأسماك، وتصدع أحواض السقي", 3.0)
        )
    }
}


/**
 * Works like getInsuranceTypes: it selects one freshly built list of seven insurers by language.
 * The id order, phone strings and isStateBacked flags are identical in all branches. As a worked
 * count, filtering on isStateBacked always yields six entries, because only the last entry in each
 * list has it set to false. Any language without its own branch gets the final list.
 */
fun getInsuranceCompanies(lang: AppLanguage): List<InsuranceCompanyOption> {
    /**
     * Exhaustive only because of the trailing else. ARABIC and any future AppLanguage value
     * resolve to the last list rather than causing a compile error.
     */
    return when (lang) {
        // The French insurer texts. A phone number or flag edited here must be edited in every
        // other branch too, since nothing derives them from a single source.
        AppLanguage.FRENCH -> listOf(
            InsuranceCompanyOption("CNMA", "Caisse Nationale de Mutualité Agricole (CNMA)", "Leader Agricole", "023593333", "Institution historique spécialisée en agriculture en Algérie, avec caisse d'indemnisation.", true),
            InsuranceCompanyOption("CAAT", "Compagnie Algérienne des Assurances (CAAT)", "Public Leader", "021605555", "Couverture des grandes exploitations, silos, matériel de récolte et chambres froides.", true),
            InsuranceCompanyOption("SAA", "Société Nationale d'Assurance (SAA)", "Public Ancien", "021608888", "Plus large réseau d'agences dans 58 wilayas, assurance tracteurs, camions et entrepôts.", true),
            InsuranceCompanyOption("SALAMA", "Salama Assurances Takaful", "Takaful Islamique", "021743333", "Assurance takaful agricole agréée soumise au contrôle religieux sans intérêts usuraires.", true),
            InsuranceCompanyOption("CAAR", "Compagnie d'Assurance et de Réassurance (CAAR)", "Investissement", "021639999", "Couverture des risques agricoles complexes, serres géantes et agro-industrie.", true),
            InsuranceCompanyOption("CASH", "CASH Assurances", "Risques Majeurs", "021914444", "Solutions d'assurance modernes pour le transport de récoltes et chaînes du froid.", true),
            InsuranceCompanyOption("ALLIANCE", "Alliance Assurances Algérie", "Privé Agréé", "021372222", "Assurance rapide et flexible pour véhicules agricoles et responsabilité civile.", false)
        )
        // The English insurer texts. The ids keep their original acronyms even where the displayed
        // name is translated, so matching must be done on id and never on name.
        AppLanguage.ENGLISH -> listOf(
            InsuranceCompanyOption("CNMA", "National Mutual Agricultural Fund (CNMA)", "Agri Leader", "023593333", "Historical institution specialized in Algerian agriculture for decades with disaster relief.", true),
            InsuranceCompanyOption("CAAT", "Algerian Insurance Company (CAAT)", "Public Leader", "021605555", "Coverage for large farms, silos, harvesting equipment, and strategic cold storage.", true),
            InsuranceCompanyOption("SAA", "National Insurance Company (SAA)", "Established Public", "021608888", "Widest agency network across 58 wilayas, insuring tractors, agricultural trucks, and warehouses.", true),
            InsuranceCompanyOption("SALAMA", "Salama Assurances Takaful", "Islamic Takaful", "021743333", "Certified Islamic agricultural takaful insurance complying with Sharia board without usury.", true),
            InsuranceCompanyOption("CAAR", "Insurance & Reinsurance Company (CAAR)", "Investment Public", "021639999", "Coverage for complex agricultural risks, giant greenhouses, and agro-processing projects.", true),
            InsuranceCompanyOption("CASH", "CASH Assurances", "Major Risks", "021914444", "Modern insurance solutions for crop transport, cold chain and agricultural export.", true),
            InsuranceCompanyOption("ALLIANCE", "Alliance Assurances Algeria", "Licensed Private", "021372222", "Fast and flexible insurance for agricultural vehicles, facilities, and civil liability.", false)
        )
        // The Tamazight insurer texts. Some names stay in their source language, but each id still
        // points to the same phone and flag as in the other branches.
        AppLanguage.TAMAZIGHT -> listOf(
            InsuranceCompanyOption("CNMA", "Asekkat Aɣelnaw n Tdukla Tafellaḥt (CNMA)", "Amezwaru", "023593333", "Tasuddut tamezruyant n tfellaḥt deg Lezzayer.", true),
            InsuranceCompanyOption("CAAT", "Tamegawt Tazzayrit n Uḍman (CAAT)", "Unṣib Ameqqran", "021605555", "Aḍman n yisafaren imeqqranen d tkubba n asemmiḍ.", true),
            InsuranceCompanyOption("SAA", "Tamegawt Taɣelnawt n Uḍman (SAA)", "Aqbuṛ", "021608888", "Asutel n wakal deg 58 n twilayin.", true),
            InsuranceCompanyOption("SALAMA", "Salama Assurances Takaful", "Takaful", "021743333", "Uḍman unṣib war riba.", true),
            InsuranceCompanyOption("CAAR", "Tamegawt n Uḍman d Uɛawed (CAAR)", "Asemres", "021639999", "Aḍman n yisafaren ixatarten.", true),
            InsuranceCompanyOption("CASH", "CASH Assurances", "Ifecka", "021914444", "Tifrat n uḍman n usawaḍ.", true),
            InsuranceCompanyOption("ALLIANCE", "Alliance Assurances Algérie", "Ussan Unṣib", "021372222", "Aḍman arurad n yisafaren.", false)
        )
        // The Darija insurer texts. Names carry the Latin acronym in parentheses, while id stays
        // the plain key used everywhere else.
        AppLanguage.DARIJA -> listOf(
            InsuranceCompanyOption("CNMA", "الصندوق الوطني للتعاون الفلاحي (CNMA)", "الرائد الفلاحي", "023593333", "المؤسسة التاريخية فالفلاحة الجزائرية منذ سنين مع تعويض الكوارث.", true),
            InsuranceCompanyOption("CAAT", "الشركة الجزائرية للتأمينات (CAAT)", "عمومي رائد", "021605555", "تغطية المستثمرات الكبيرة وغرف التبريد والعتاد.", true),
            InsuranceCompanyOption("SAA", "الشركة الوطنية للتأمين (SAA)", "عمومي عريق", "021608888", "أوسع شبكة ف 58 ولاية لتأمين التراكتورات والشاحنات.", true),
            InsuranceCompanyOption("SALAMA", "سلامة للتأمينات (Salama Takaful)", "تكافل إسلامي", "021743333", "تأمين إسلامي فلاحي معتمد بلا ربا وبموافقة شرعية.", true),
            InsuranceCompanyOption("CAAR", "شركة التأمين وإعادة التأمين (CAAR)", "استثماري", "021639999", "تغطية المخاطر الفلاحية والبيوت البلاستيكية الكبيرة.", true),
            InsuranceCompanyOption("CASH", "كاش للتأمينات (CASH Assurances)", "المخاطر الكبرى", "021914444", "حلول عصرية لنقل الغلة وسلاسل التبريد والتصدير.", true),
            InsuranceCompanyOption("ALLIANCE", "أليانس للتأمينات (Alliance)", "خاص معتمد", "021372222", "تأمين خفيف وسريع للمركبات والمسؤولية المدنية.", false)
        )
        else -> listOf(
            InsuranceCompanyOption("CNMA", "الصندوق الوطني للتعاون الفلاحي (CNMA)", "الرائد الفلاحي الأول", "023593333", "المؤسسة التاريخية المتخصصة في الفلاحة بالجزائر منذ عقود، مع صندوق تعويض الكوارث الطبيعية الفلاحية والدعم المباشر.", true),
            InsuranceCompanyOption("CAAT", "الشركة الجزائرية للتأمينات (CAAT)", "عمومي رائد", "021605555", "تغطية كبرى المستثمرات الفلاحية، الصوامع، عتاد الحصاد، وغرف التبريد الاستراتيجية.", true),
            InsuranceCompanyOption("SAA", "الشركة الوطنية للتأمين (SAA)", "عمومي عريق", "021608888", "أوسع شبكة وكالات في 58 ولاية، تأمين الجرارات، الشاحنات الفلاحية، وتأمين المخازن ضد الحرائق.", true),
            InsuranceCompanyOption("SALAMA", "سلامة للتأمينات (Salama Assurances Takaful)", "تكافل إسلامي 100%", "021743333", "تأمين تكافلي فلاحي إسلامي معتمد يخضع لهيئة الفتوى والرقابة الشرعية بدون فوائد ربوية.", true),
            InsuranceCompanyOption("CAAR", "شركة التأمين وإعادة التأمين (CAAR)", "عمومي استثماري", "021639999", "تغطية المخاطر الفلاحية المعقدة، البيوت البلاستيكية العملاقة ومشاريع الصناعات التحويلية.", true),
            InsuranceCompanyOption("CASH", "شركة كاش للتأمينات (CASH Assurances)", "تأمين المخاطر الكبرى", "021914444", "حلول تأمينية حديثة لنقل المحاصيل وتأمين سلاسل التبريد والتصدير الفلاحي إلى الخارج.", true),
            InsuranceCompanyOption("ALLIANCE", "أليانس للتأمينات (Alliance Assurances)", "قطاع خاص معتمد", "021372222", "تأمين سريع ومرن للمركبات الفلاحية، المنشآت، وعقود المسؤولية المدنية الفلاحية.", false)
        )
    }
}

/**
 * Has the dialog's call shape, taking the user's stored preferences (which may be null), the
 * selected wilaya, a language defaulting to ARABIC, and a dismiss callback. The body uses only
 * onDismiss, so callers can pass any entity, wilaya or language without changing what appears.
 * Neither catalogue function above is called from here.
 */
@Composable
fun AgriInsuranceDialog(
    entity: UserPreferencesEntity?,
    selectedWilaya: WilayaInfo,
    language: AppLanguage = AppLanguage.ARABIC,
    onDismiss: () -> Unit
) {
    // The title is a fixed Arabic string and is not localized through the language parameter, so
    // it reads the same in every language. onDismiss is passed through unchanged, and closing the
    // dialog is left entirely to the caller's callback.
    ComingSoonDialog("التأمين الفلاحي", onDismiss)
}
