/*
 * Translates Arabic UI strings into the chosen language, using the Arabic text itself as the
 * lookup key. ensureLoaded should run before translations so the generated asset maps are
 * available; until then only the per-language maps in translateCore can match. translate picks a
 * fallback chain per language and, for Latin-script targets, swaps embedded wilaya names to French
 * when nothing matched. translateNow uses the shared current language, which any thread may
 * change.
 */
package com.example.model

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import org.json.JSONObject

object I18n {
    /** Currently selected language. Default = Arabic. */
    @Volatile
    var current: AppLanguage = AppLanguage.ARABIC



    @Volatile private var loaded = false

    @Volatile private var gen: Map<String, Map<String, String>> = emptyMap()

    /**
     * Loads the asset i18n_generated.json into memory so Arabic strings can be
     * translated to FR/EN/dz/ber even when not listed in the hand-written maps.
     * Idempotent; on any read or parse error the generated maps stay empty.
     */
    fun ensureLoaded(context: Context) {
        // Lock-free fast path; the volatile flag makes a finished load visible to every thread.
        if (loaded) return
        synchronized(this) {
            // Rechecked under the lock so two racing callers read the asset only once.
            if (loaded) return
            gen = try {
                val json = context.applicationContext.assets
                    .open("i18n_generated.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
                val root = JSONObject(json)
                val out = HashMap<String, Map<String, String>>()
                for (lang in listOf("fr", "en", "dz", "ber")) {
                    // A language absent from the JSON gets no map, so its lookups return null.
                    val obj = root.optJSONObject(lang) ?: continue
                    val m = HashMap<String, String>(obj.length() * 2)
                    val keys = obj.keys()
                    while (keys.hasNext()) {
                        val k = keys.next()
                        m[k] = obj.getString(k)
                    }
                    out[lang] = m
                }
                out
            } catch (e: Exception) {
                emptyMap()
            }
            // Set after a failure too, so a broken asset is never retried.
            loaded = true
        }
    }

    private fun lookupGenerated(lang: String, ar: String): String? = gen[lang]?.get(ar)

    private val ARABIC_LETTER = Regex("[\\u0621-\\u064A]")

    /** Replace any embedded Arabic WILAYA names (from WilayasData) with their French names. */
    private fun latinWilayas(text: String): String {
        if (!ARABIC_LETTER.containsMatchIn(text)) return text
        var s = text
        for (w in WilayasData.allWilayas) {
            if (s.contains(w.nameAr)) s = s.replace(w.nameAr, w.nameFr)
        }
        return s
    }

    /** Picks the best available translation for [ar] in [lang], falling back across maps. */
    fun translate(ar: String, lang: AppLanguage): String {
        val t = translateCore(ar, lang)
        // For Latin-script languages, an untranslated string gets its embedded
        // wilaya names replaced with their French names.
        if (lang != AppLanguage.ARABIC && lang != AppLanguage.DARIJA && t == ar) {
            return latinWilayas(t)
        }
        return t
    }

    private fun translateCore(ar: String, lang: AppLanguage): String = when (lang) {
        AppLanguage.ARABIC -> ar
        AppLanguage.FRENCH -> FR[ar] ?: FR2[ar] ?: lookupGenerated("fr", ar) ?: ar
        AppLanguage.ENGLISH -> EN[ar] ?: EN2[ar] ?: lookupGenerated("en", ar) ?: ar
        AppLanguage.DARIJA -> DZ[ar] ?: DZ2[ar] ?: lookupGenerated("dz", ar) ?: ar
        // Tamazight tries its own generated map, then the whole French chain, so it may come back
        // in French.
        AppLanguage.TAMAZIGHT -> lookupGenerated("ber", ar) ?: FR[ar] ?: FR2[ar] ?: lookupGenerated("fr", ar) ?: ar
    }

    /** Translate using the globally-selected language. */
    fun translateNow(ar: String): String = translate(ar, current)
}

/*
 * Composable helpers return Arabic source text in the active language, which they read from a
 * composition local.
 */

// Composition local for the app language; defaults to Arabic.
val LocalAppLanguage: ProvidableCompositionLocal<AppLanguage> = compositionLocalOf { AppLanguage.ARABIC }

/**
 * Direct translation: pass the Arabic text (the source) and get it in the active language.
 * Makes sure the translations are loaded for the current context first.
 *   tr("مرحبا بك")
 */
@Composable
fun tr(ar: String): String {
    val context = LocalContext.current
    // Runs before the lookup on every call, so translations for this context exist when translate
    // runs.
    I18n.ensureLoaded(context)
    val language = LocalAppLanguage.current
    return I18n.translate(ar, language)
}

/** The same as tr(this), for texts written as "…".tr(). */
@Composable
@JvmName("trThis")
fun String.tr(): String = tr(this)

/** Format-arg translation: "{0} رسالة" with trf("{0} رسالة", 5). String args are translated too. */
@Composable
fun trf(ar: String, vararg args: Any): String {
    // The template is translated before substitution, so each translation must keep its {n}
    // placeholders.
    var result = tr(ar)
    args.forEachIndexed { idx, arg ->
        val argStr = if (arg is String) tr(arg) else arg.toString()
        // The arg at index idx replaces every "{idx}" in the text. For example, trf("{0} رسالة",
        // 5) puts "5" where "{0}" was.
        result = result.replace("{$idx}", argStr)
    }
    return result
}

// French translations keyed by the Arabic source text
val FR = mapOf(
    "ميراز\u0627د 🇩🇿 (MIRAZAD)" to "MIRAZAD 🇩🇿",
    "الاسم الكامل / اسم المزرعة" to "Nom complet / Nom de l'exploitation",
    "رقم الهاتف (05 / 06 / 07)" to "Numéro de téléphone (05 / 06 / 07)",
    "اختر صفتك المهنية في القطاع:" to "Choisissez votre profession dans le secteur :",
    "جاري الاتصال بالسيرفر..." to "Connexion au serveur...",
    "  أو  " to "  ou  ",
    "بالدخول، أنت توافق على شروط الاستخدام وسياسة حماية البيانات الخاصة بميرازاد." to "En vous connectant, vous acceptez les conditions d'utilisation et la politique de protection des données de MIRAZAD.",
    "النسخة الرسمية المعتمدة 🇩🇿" to "Version officielle certifiée 🇩🇿",
    "ميرازاد" to "MIRAZAD",
    "فلاحة خير، عيشة أحسن" to "Une agriculture prospère, une vie meilleure",
    "منصة فلاحية واحدة تجمع الفلاحين والمربين والنحالين والعمال والمشترين والخبراء والناقلين." to "Une seule plateforme agricole réunissant agriculteurs, éleveurs, apiculteurs, ouvriers, acheteurs, experts et transporteurs.",
    "ابدأ مع MIRAZAD" to "Commencer avec MIRAZAD",
    "منظومة فلاحية جزائرية متكاملة" to "Un écosystème agricole algérien intégré",
    "MIRAZAD ميرازاد" to "MIRAZAD",
    "« فلاحة خير، عيشة أحسن »" to "« Une agriculture prospère, une vie meilleure »",
    "المظهر" to "Thème",
    "الأدمن ⚙️" to "Admin ⚙️",
    "لغات التطبيق الـ 5 المعتمدة:" to "Les 5 langues de l'application :",
    "سجل أعمال المزرعة" to "Journal de l'exploitation",
    "المصاريف المسجلة: %,.0f دج • محفوظ أوفلاين" to "Dépenses enregistrées : %,.0f DA • Enregistré hors ligne",
    "السجل" to "Journal",
    "🌾 موسم الفلاحة والخيرات 2026" to "🌾 Saison agricole et récoltes 2026",
    "خادم محلي مؤمن وآمن 100%" to "Serveur local sécurisé à 100 %",
    "المنظومة الفلاحية الذكية لـ 58 ولاية جزائرية" to "Le système agricole intelligent des 58 wilayas algériennes",
    "محاصيل، مواشي أولاد جلال، لوجستيات النقل بدون روتور فيد، واستشارات ذكية فورية" to "Cultures, élevage d'Ouled Djellal, logistique de transport sans retour à vide et conseils intelligents instantanés",
    "🌟 خدمات وأدوات ميرازاد الاحترافية" to "🌟 Services et outils professionnels MIRAZAD",
    "مفعلة 🇩🇿" to "Activé 🇩🇿",
    "التخصصات الفلاحية الأربعة" to "Les quatre spécialités agricoles",
    "عرض الكل" to "Tout afficher",
    "حل مشكلة الرجوع الفارغ (Retour à vide)" to "Solution au retour à vide",
    "تخفيض -40%" to "Réduction -40 %",
    "شاحنات تبريد وكاميونات راجعة من العاصمة للجنوب والشرق والغرب بأسعار مخفضة لشحن الحبوب، التمور، أو الخضار!" to "Camions frigorifiques et camions de retour d'Alger vers le sud, l'est et l'ouest à prix réduits pour transporter céréales, dattes ou légumes !",
    "تصفح 4 رحلات متوفرة الآن" to "Voir les 4 trajets disponibles",
    "نظام الاشتراكات وعمولات ميرازاد" to "Abonnements et commissions MIRAZAD",
    "للفلاحين • العمال • المهندسين والبياطرة • الناقلين" to "Agriculteurs • Ouvriers • Ingénieurs et vétérinaires • Transporteurs",
    "التفاصيل والاشتراك" to "Détails et abonnement",
    "استشارات فلاحية فورية مدمجة تعمل أوفلاين وأونلاين" to "Conseils agricoles instantanés intégrés, hors ligne et en ligne",
    "سقسي على الدوا، أمراض النباتات، التسميد، أعلاف المواشي أو تسيير مياه الأحواض بالدارجة أو الفصحى." to "Posez vos questions sur les traitements, les maladies des plantes, la fertilisation, l'alimentation du bétail ou la gestion de l'eau des bassins, en darija ou en arabe classique.",
    "علاج لفحة البطاطا 🥔" to "Traitement du mildiou de la pomme de terre 🥔",
    "تسميد الزيتون 🫒" to "Fertilisation de l'olivier 🫒",
    "تسمين الخرفان 🐑" to "Engraissement des moutons 🐑",
    "تسجيل الخروج" to "Se déconnecter",
    "هل تريد تسجيل الخروج من حسابك؟" to "Voulez-vous vous déconnecter de votre compte ?",
    "حذف حسابي نهائياً" to "Supprimer définitivement mon compte",
    "خروج" to "Quitter",
    "إلغاء" to "Annuler",
    "رصد جوي فلاحي فوري وإنذار مبكر" to "Météo agricole instantanée et alerte précoce",
    "خطة التدخل الفلاحي الموصى بها:" to "Plan d'intervention agricole recommandé :",
    "مساعد ذكي • لا يغني عن المهندس الزراعي أو الطبيب البيطري 🌿" to "Assistant intelligent • Ne remplace pas l'ingénieur agronome ni le vétérinaire 🌿",
    "فحص وتعرف على النباتات بالكاميرا 📷" to "Identifiez et diagnostiquez vos plantes avec la caméra 📷",
    "صو\u0651ر أي نبتة أو ورقة مصابة لمعرفة اسمها وتشخيصها فورا\u064b" to "Photographiez une plante ou une feuille atteinte pour connaître son nom et obtenir un diagnostic",
    "فتح الكاميرا" to "Ouvrir la caméra",
    "المستشار الفلاحي الذكي يحلل الصورة والاستفسار ويجهز الإجابة الدقيقة..." to "Le conseiller agricole intelligent analyse l'image et la question et prépare une réponse précise...",
    "جاهزة للإرسال إلى خبير الذكاء الاصطناعي" to "Prête à être envoyée à l'expert IA",
    "🌿 ما اسم النبتة؟" to "🌿 Quel est le nom de cette plante ?",
    "🔍 تشخيص المرض" to "🔍 Diagnostic de la maladie",
    "نسيت كلمة السر" to "Mot de passe oublié",
    "اكتب بريدك الإلكتروني وسنرسل لك رمزا\u064b من 6 أرقام لإعادة تعيين كلمة السر." to "Saisissez votre adresse e-mail : nous vous enverrons un code à 6 chiffres pour réinitialiser votre mot de passe.",
    "البريد الإلكتروني" to "E-mail",
    "أدخل الرمز الذي وصلك على بريدك (صالح 15 دقيقة) ثم كلمة السر الجديدة (8 أحرف على الأقل)." to "Saisissez le code reçu par e-mail (valable 15 minutes), puis le nouveau mot de passe (8 caractères minimum).",
    "الرمز" to "Code",
    "كلمة السر الجديدة" to "Nouveau mot de passe",
    "أعد كتابة كلمة السر" to "Confirmez le mot de passe",
    "كلمتا السر غير متطابقتين." to "Les deux mots de passe ne correspondent pas.",
    "حسنا\u064b" to "OK",
    "إرسال الرمز" to "Envoyer le code",
    "تغيير كلمة السر" to "Changer le mot de passe",
    "حذف الحساب نهائيا\u064b" to "Supprimer définitivement le compte",
    "⚠️ تنبيه: هذه الخطوة غير قابلة للتراجع." to "⚠️ Attention : cette action est irréversible.",
    "سيتم حذف حسابك وكل بياناتك (المنشورات والسجلات والاشتراك) نهائيا\u064b من الخادم، ولا يمكن استرجاعها بأي طريقة." to "Votre compte et toutes vos données (publications, journaux, abonnement) seront définitivement supprimés du serveur et ne pourront être récupérés d'aucune manière.",
    "للتأكيد، اكتب كلمة السر الخاصة بك:" to "Pour confirmer, saisissez votre mot de passe :",
    "تأكيد البريد الإلكتروني" to "Confirmation de l'e-mail",
    "أرسلنا رمز\u064bا من 6 أرقام إلى بريدك الإلكتروني. أدخله هنا (صالح 10 دقائق). تفق\u0651د مجلد الرسائل غير المرغوبة (Spam) إن لم يصلك." to "Nous avons envoyé un code à 6 chiffres à votre e-mail. Saisissez-le ici (valable 10 minutes). Vérifiez le dossier spam s'il n'arrive pas.",
    "تأكيد" to "Confirmer",
    "لاحقا\u064b" to "Plus tard",
    "هذه الخدمة قيد التطوير. سنفع\u0651لها عند ربطها ببيانات حقيقية وموثوقة من مصادرها الرسمية، ولا نعرض بيانات تجريبية." to "Ce service est en cours de développement. Nous l'activerons une fois relié à des données réelles et fiables issues de sources officielles ; nous n'affichons pas de données de démonstration.",
    "حساب ميرازاد والاشتراكات" to "Compte MIRAZAD et abonnements",
    "التسجيل عبر Gmail • الاشتراكات • عمولة المنصة" to "Inscription via Gmail • Abonnements • Commission de la plateforme",
    "تسجيل الهاتف (SMS)" to "Inscription par téléphone (SMS)",
    "تسجيل وتأكيد Gmail" to "Inscription et confirmation Gmail",
    "الاشتراكات والعمولات" to "Abonnements et commissions",
    "الحساب مفعل وموثق عبر Gmail" to "Compte activé et vérifié via Gmail",
    "صفة المستخدم:" to "Profil de l'utilisateur :",
    "الاشتراك النشط:" to "Abonnement actif :",
    "تسجيل الخروج من الحساب" to "Se déconnecter du compte",
    "تم إرسال رسالة التأكيد إلى بريدك" to "Le message de confirmation a été envoyé à votre e-mail",
    "التحقق المباشر عبر بريد Gmail • منصة MIRAZAD" to "Vérification directe via Gmail • Plateforme MIRAZAD",
    "تم تجهيز رسالة التفعيل. يمكنك فتح تطبيق Gmail في هاتفك مباشرة للمراجعة أو مراسلة بريد الإدارة المعتمد:" to "Le message d'activation est prêt. Vous pouvez ouvrir Gmail sur votre téléphone pour le consulter ou écrire à l'adresse officielle de l'administration :",
    "فتح تطبيق Gmail" to "Ouvrir Gmail",
    "مراسلة الإدارة" to "Contacter l'administration",
    "أدخل رمز التحقق (6 أرقام)" to "Saisissez le code de vérification (6 chiffres)",
    "مثال: 748291" to "Exemple : 748291",
    "تأكيد التسجيل والدخول" to "Confirmer l'inscription et se connecter",
    "تأكيد بنقرة واحدة عبر رابط Gmail" to "Confirmation en un clic via le lien Gmail",
    "تسجيل حساب جديد عبر بريد Gmail" to "Créer un compte via Gmail",
    "تصلك رسالة تأكيد رسمية في بريد Gmail الخاص بك لتفعيل الحساب" to "Vous recevez un message de confirmation officiel dans votre boîte Gmail pour activer le compte",
    "اختر صفتك في القطاع الفلاحي:" to "Choisissez votre profil dans le secteur agricole :",
    "بريد Gmail الخاص بك" to "Votre adresse Gmail",
    "مثال: fellah.algeria@gmail.com" to "Exemple : fellah.algeria@gmail.com",
    "إرسال رسالة التأكيد إلى بريد Gmail" to "Envoyer le message de confirmation à Gmail",
    "تسجيل الدخول بـ Google (قريبا\u064b)" to "Connexion avec Google (bientôt)",
    "نظام عمولة الماركت بلايس المتدرج" to "Commission progressive de la place de marché",
    "عمولات عادلة ومدروسة لدعم المنتجين الفلاحيين" to "Des commissions équitables et réfléchies pour soutenir les producteurs agricoles",
    "حاسبة عمولة الصفقة الفلاحية:" to "Calculateur de commission de la transaction :",
    "قيمة السلعة المعروضة (دج)" to "Valeur de la marchandise proposée (DA)",
    "شروط وانضمام الناقلين وأصحاب الشاحنات" to "Conditions d'adhésion des transporteurs et propriétaires de camions",
    "2000 دج لمرة واحدة • 2% عمولة الذهاب والعودة" to "2000 DA une seule fois • Commission de 2 % à l'aller et au retour",
    "• رسم الانضمام: 2000 دج تدفع مرة واحدة فقط عند تسجيل وتأكيد شاحنتك في شبكة النقل." to "• Frais d'adhésion : 2000 DA, payés une seule fois lors de l'enregistrement et de la confirmation de votre camion dans le réseau de transport.",
    "• عمولة الرحلات: 2% في رحلة الذهاب، و 2% في رحلة العودة (روتور فيد) إذا وفرت المنصة الشحنة." to "• Commission sur les trajets : 2 % à l'aller et 2 % au retour (retour à vide) si la plateforme fournit la cargaison.",
    "تم تسديد رسم الانضمام وحساب الناقل مفعل مدى الحياة ✅" to "Frais d'adhésion payés, compte transporteur activé à vie ✅",
    "تسديد رسم انضمام الناقل (2000 دج لمرة واحدة)" to "Payer les frais d'adhésion transporteur (2000 DA, une seule fois)",
    "باقات الاشتراكات الشهرية في منصة ميرازاد" to "Forfaits d'abonnement mensuels sur MIRAZAD",
    "أسعار رمزية ومدروسة لكل فئة من فئات الفلاحين والعمال والمهندسين" to "Des prix symboliques et étudiés pour chaque catégorie d'agriculteurs, d'ouvriers et d'ingénieurs",
    "جميع الباقات" to "Tous les forfaits",
    "الأكثر طلباً" to "Le plus demandé",
    "باقتك النشطة حالياً ✅" to "Votre forfait actif ✅",
    "الحساب مفعل وموثق عبر رقم الهاتف الجزائري" to "Compte activé et vérifié via un numéro de téléphone algérien",
    "تم إرسال الرمز السري عبر رسالة SMS" to "Le code secret a été envoyé par SMS",
    "أدخل الرمز السري المكون من 6 أرقام والمستلم في رسالة SMS على رقم هاتفك:" to "Saisissez le code à 6 chiffres reçu par SMS sur votre téléphone :",
    "الرمز السري (SMS OTP)" to "Code secret (SMS OTP)",
    "تأكيد الرمز السري وإتمام التسجيل" to "Valider le code et terminer l'inscription",
    "التسجيل برقم الهاتف الجزائري (SMS)" to "Inscription avec un numéro algérien (SMS)",
    "التطبيق يشتر\u0637 أرقام هواتف جزائرية فقط (+213 أو يبدأ بـ 05، 06، 07). لا تقبل الأرقام الأجنبية، وتصلك رسالة SMS حقيقية تحتوي على الأرقام السرية." to "L'application n'accepte que les numéros algériens (+213 ou commençant par 05, 06, 07). Les numéros étrangers sont refusés, et vous recevez un vrai SMS contenant le code secret.",
    "رقم الهاتف (مثال: 0550123456 أو +213550123456)" to "Numéro de téléphone (ex. : 0550123456 ou +213550123456)",
    "اختر صفتك المهنية:" to "Choisissez votre profession :",
    "إرسال الرمز السري عبر رسالة SMS" to "Envoyer le code secret par SMS",
    "تجربة مجانية: 3 أسئلة سهلة وتحليل صورة واحد (مرة واحدة)." to "Essai gratuit : 3 questions simples et 1 analyse d'image (une seule fois).",
    "انتهت التجربة المجانية. يمكنك الآن الاشتراك في إحدى باقات الفلاح الشهرية لمواصلة الاستفادة." to "L'essai gratuit est terminé. Vous pouvez maintenant souscrire à l'un des forfaits mensuels pour continuer.",
    "الأرصدة المتبقية لحسابك:" to "Soldes restants de votre compte :",
    "باقات الفلاحين الشهرية (اختر الباقة المناسبة لمزرعتك):" to "Forfaits mensuels pour agriculteurs (choisissez celui qui convient à votre exploitation) :",
    "الدفع والتفعيل عبر البطاقة الذهبية / CIB" to "Paiement et activation par carte Edahabia / CIB",
    "التفعيل التجريبي غير متاح" to "L'activation de démonstration n'est pas disponible",
    "🔒 جميع المعاملات مؤمنة ومطابقة للقوانين الجزائرية. خدمات السوق، النقل، والحاسبات الفلاحية مجانية بالكامل ومستقلة عن استشارات الذكاء الاصطناعي." to "🔒 Toutes les transactions sont sécurisées et conformes à la législation algérienne. Les services de marché, de transport et les calculateurs agricoles sont entièrement gratuits et indépendants des conseils de l'IA.",
    "بيانات مخزنة محلياً أوفلاين في قاعدة بيانات Room" to "Données stockées localement hors ligne dans la base Room",
    "تصفية حسب الولاية:" to "Filtrer par wilaya :",
    "عمولة المنصة: 1% (<1مليون) • 1.5% (1-5مليون) • 2% (5-10مليون) • 3% (>10مليون)" to "Commission de la plateforme : 1 % (<1 M) • 1,5 % (1-5 M) • 2 % (5-10 M) • 3 % (>10 M)",
    "%,.0f دج" to "%,.0f DA",
    "منتج معتمد أوفلاين" to "Produit approuvé hors ligne",
    "الصنف الفلاحي:" to "Catégorie agricole :",
    "اسم المنتوج / المحصول" to "Nom du produit / de la récolte",
    "السعر (دج)" to "Prix (DA)",
    "الوحدة" to "Unité",
    "الوصف والمواصفات والجودة" to "Description, caractéristiques et qualité",
    "اسم الفلاح / التعاونية" to "Nom de l'agriculteur / coopérative",
    "رقم الهاتف" to "Numéro de téléphone",
    "نشر وحفظ أوفلاين" to "Publier et enregistrer hors ligne",
    "نظام النقل الفلاحي الذكي (بدون روتور فيد)" to "Transport agricole intelligent (sans retour à vide)",
    "Zero Retour à Vide - تقليل تكاليف الفلاح والناقل" to "Zéro retour à vide – réduire les coûts de l'agriculteur et du transporteur",
    "شاحنات التبريد والكاميونات تفرغ سلعها وترجع فارغة (Retour à vide). هنا نوصلو الناقل بالفلاح باش يشحن فالعامرة والفرغة بتخفيض يوصل حتى 45% ويستفاد الطرفين!" to "Les camions frigorifiques et les camions déchargent leur marchandise et repartent à vide (retour à vide). Ici, nous mettons en relation le transporteur et l'agriculteur pour charger dans les deux sens, avec une réduction pouvant aller jusqu'à 45 %, au bénéfice des deux parties !",
    "🏷️ شروط الناقلين: 2000 دج تدفع مرة واحدة عند التسجيل • عمولة المنصة 2% في الذهاب و 2% في العودة عند توفير الحمولة" to "🏷️ Conditions pour les transporteurs : 2000 DA payés une seule fois à l'inscription • Commission de 2 % à l'aller et 2 % au retour si la plateforme fournit la charge",
    "رحلات العودة الشاغرة فقط (روتور فيد)" to "Seulement les retours à vide",
    "بحث بولاية الانطلاق أو الوصول..." to "Recherche par wilaya de départ ou d'arrivée...",
    "لا توجد رحلات مطابقة لمعايير البحث حالياً" to "Aucun trajet ne correspond à votre recherche pour le moment",
    "تصفح المساحات الإشهارية أدناه المتاحة للكراء لأصحاب الشركات والمصانع" to "Découvrez ci-dessous les espaces publicitaires disponibles à la location pour les entreprises et usines",
    "روتور فيد -%d%%" to "Retour à vide -%d%%",
    "الانطلاق" to "Départ",
    "الوصول" to "Arrivée",
    "الحمولة الشاغرة: %.1f طن" to "Charge disponible : %.1f t",
    "حجز وشحن الآن" to "Réserver et expédier maintenant",
    "إضافة شاحنة / رحلة شحن" to "Ajouter un camion / un trajet",
    "هل هي رحلة عودة شاغرة (روتور فيد)؟" to "S'agit-il d'un retour à vide ?",
    "نوع الشاحنة:" to "Type de camion :",
    "ولاية الانطلاق (مثال: الجزائر العاصمة)" to "Wilaya de départ (ex. : Alger)",
    "ولاية الوصول (مثال: بسكرة)" to "Wilaya d'arrivée (ex. : Biskra)",
    "الحمولة (طن)" to "Charge (tonnes)",
    "اسم الناقل / السائق" to "Nom du transporteur / chauffeur",
    "ملاحظات إضافية (أوقات الانطلاق، طبيعة الشحنات المقبولة)" to "Remarques supplémentaires (horaires de départ, types de marchandises acceptées)",
    "نشر الشاحنة" to "Publier le camion",
    "الكل" to "Tout",
    "عروض عمل (مزارع تطلب)" to "Offres d'emploi (exploitations)",
    "طلبات عمل (عمال وتقنيين)" to "Demandes d'emploi (ouvriers et techniciens)",
    "لا توجد عروض أو طلبات في هذا القسم حالياً" to "Aucune offre ni demande dans cette section pour le moment",
    "تصفح المساحات الإشهارية المتاحة للكراء أدناه" to "Découvrez ci-dessous les espaces publicitaires à louer",
    "اتصال" to "Appeler",
    "نشر طلب أو عرض عمل فلاحي" to "Publier une demande ou une offre d'emploi agricole",
    "عرض عمل (مزرعة تطلب)" to "Offre d'emploi (l'exploitation recrute)",
    "طلب عمل (عامل يبحث)" to "Demande d'emploi (un ouvrier cherche)",
    "عنوان الإعلان" to "Titre de l'annonce",
    "الولاية ومكان العمل" to "Wilaya et lieu de travail",
    "الراتب / اليومية التقديرية" to "Salaire / journée estimée",
    "رقم الهاتف للتواصل" to "Numéro de téléphone pour le contact",
    "التفاصيل وشروط العمل" to "Détails et conditions de travail",
    "نشر الإعلان" to "Publier l'annonce",
    "طرح استشارة على الخبراء والبياطرة" to "Poser une question aux experts et vétérinaires",
    "التخصص المطلوب:" to "Spécialité requise :",
    "موضوع الاستشارة" to "Sujet de la consultation",
    "اشرح الأعراض أو الحالة بالتفصيل..." to "Décrivez les symptômes ou la situation en détail...",
    "إرسال السؤال" to "Envoyer la question",
    "فلاح / مربي / نحال" to "Agriculteur / Éleveur",
    "مهندس / طبيب بيطري" to "Ingénieur / Vétérinaire",
    "ناقل معتمد" to "Transporteur",
    "مشترٍ في السوق" to "Acheteur / Marchand",
    "تسجيل الدخول" to "Connexion",
    "حساب جديد" to "Créer un compte",
    "كلمة المرور (مخفية ومؤمنة)" to "Mot de passe (sécurisé)",
    "نسيت كلمة السر؟" to "Mot de passe oublié ?",
    "حساب Google (قريباً)" to "Google (bientôt disponible)",
    "تخطي والدخول كزائر (تصفح محدود)" to "Continuer en tant qu'invité",
)

// English lookup table: maps Arabic UI strings to their English equivalents.
private val EN: Map<String, String> = mapOf(
        "ميرازاد 🇩🇿 (MIRAZAD)" to "MIRAZAD 🇩🇿",
        "الاسم الكامل / اسم المزرعة" to "Full name / Farm name",
        "رقم الهاتف (05 / 06 / 07)" to "Phone number (05 / 06 / 07)",
        "اختر صفتك المهنية في القطاع:" to "Choose your role in the sector:",
        "جاري الاتصال بالسيرفر..." to "Connecting to the server...",
        "  أو  " to "  or  ",
        "بالدخول، أنت توافق على شروط الاستخدام وسياسة حماية البيانات الخاصة بميرازاد." to "By signing in, you agree to MIRAZAD's terms of use and data protection policy.",
        "النسخة الرسمية المعتمدة 🇩🇿" to "Official certified version 🇩🇿",
        "ميرازاد" to "MIRAZAD",
        "فلاحة خير، عيشة أحسن" to "Better farming, better life",
        "منصة فلاحية واحدة تجمع الفلاحين والمربين والنحالين والعمال والمشترين والخبراء والناقلين." to "One agricultural platform bringing together farmers, breeders, beekeepers, workers, buyers, experts and carriers.",
        "ابدأ مع MIRAZAD" to "Get started with MIRAZAD",
        "منظومة فلاحية جزائرية متكاملة" to "An integrated Algerian agricultural ecosystem",
        "MIRAZAD ميرازاد" to "MIRAZAD",
        "« فلاحة خير، عيشة أحسن »" to "« Better farming, better life »",
        "المظهر" to "Theme",
        "الأدمن ⚙️" to "Admin ⚙️",
        "لغات التطبيق الـ 5 المعتمدة:" to "The app's 5 supported languages:",
        "سجل أعمال المزرعة" to "Farm activity log",
        "المصاريف المسجلة: %,.0f دج • محفوظ أوفلاين" to "Recorded expenses: %,.0f DZD • Saved offline",
        "السجل" to "Log",
        "🌾 موسم الفلاحة والخيرات 2026" to "🌾 2026 farming and harvest season",
        "خادم محلي مؤمن وآمن 100%" to "100% secure local server",
        "المنظومة الفلاحية الذكية لـ 58 ولاية جزائرية" to "The smart agricultural system for Algeria's 58 wilayas",
        "محاصيل، مواشي أولاد جلال، لوجستيات النقل بدون روتور فيد، واستشارات ذكية فورية" to "Crops, Ouled Djellal livestock, transport logistics with no empty returns, and instant smart advice",
        "🌟 خدمات وأدوات ميرازاد الاحترافية" to "🌟 MIRAZAD professional services and tools",
        "مفعلة 🇩🇿" to "Enabled 🇩🇿",
        "التخصصات الفلاحية الأربعة" to "The four agricultural specialties",
        "عرض الكل" to "View all",
        "حل مشكلة الرجوع الفارغ (Retour à vide)" to "Solving the empty-return problem",
        "تخفيض -40%" to "Discount -40%",
        "شاحنات تبريد وكاميونات راجعة من العاصمة للجنوب والشرق والغرب بأسعار مخفضة لشحن الحبوب، التمور، أو الخضار!" to "Refrigerated trucks and lorries returning from the capital to the south, east and west at reduced prices to ship grain, dates or vegetables!",
        "تصفح 4 رحلات متوفرة الآن" to "Browse the 4 trips available now",
        "نظام الاشتراكات وعمولات ميرازاد" to "MIRAZAD subscriptions and commissions",
        "للفلاحين • العمال • المهندسين والبياطرة • الناقلين" to "Farmers • Workers • Engineers and vets • Carriers",
        "التفاصيل والاشتراك" to "Details and subscription",
        "استشارات فلاحية فورية مدمجة تعمل أوفلاين وأونلاين" to "Built-in instant farming advice, offline and online",
        "سقسي على الدوا، أمراض النباتات، التسميد، أعلاف المواشي أو تسيير مياه الأحواض بالدارجة أو الفصحى." to "Ask about treatments, plant diseases, fertilization, livestock feed or basin water management, in Darija or Classical Arabic.",
        "علاج لفحة البطاطا 🥔" to "Potato blight treatment 🥔",
        "تسميد الزيتون 🫒" to "Olive fertilization 🫒",
        "تسمين الخرفان 🐑" to "Fattening lambs 🐑",
        "تسجيل الخروج" to "Log out",
        "هل تريد تسجيل الخروج من حسابك؟" to "Do you want to log out of your account?",
        "حذف حسابي نهائياً" to "Permanently delete my account",
        "خروج" to "Log out",
        "إلغاء" to "Cancel",
        "رصد جوي فلاحي فوري وإنذار مبكر" to "Instant agricultural weather and early warning",
        "خطة التدخل الفلاحي الموصى بها:" to "Recommended agricultural action plan:",
        "مساعد ذكي • لا يغني عن المهندس الزراعي أو الطبيب البيطري 🌿" to "Smart assistant • Does not replace an agronomist or a veterinarian 🌿",
        "فحص وتعرف على النباتات بالكاميرا 📷" to "Identify and check plants with the camera 📷",
        "صوّر أي نبتة أو ورقة مصابة لمعرفة اسمها وتشخيصها فوراً" to "Photograph any plant or affected leaf to find out its name and get a diagnosis",
        "فتح الكاميرا" to "Open camera",
        "المستشار الفلاحي الذكي يحلل الصورة والاستفسار ويجهز الإجابة الدقيقة..." to "The smart farming advisor is analyzing the image and your question and preparing a precise answer...",
        "جاهزة للإرسال إلى خبير الذكاء الاصطناعي" to "Ready to send to the AI expert",
        "🌿 ما اسم النبتة؟" to "🌿 What is this plant called?",
        "🔍 تشخيص المرض" to "🔍 Diagnose the disease",
        "نسيت كلمة السر" to "Forgot password",
        "اكتب بريدك الإلكتروني وسنرسل لك رمزاً من 6 أرقام لإعادة تعيين كلمة السر." to "Enter your email and we will send you a 6-digit code to reset your password.",
        "البريد الإلكتروني" to "Email",
        "أدخل الرمز الذي وصلك على بريدك (صالح 15 دقيقة) ثم كلمة السر الجديدة (8 أحرف على الأقل)." to "Enter the code sent to your email (valid for 15 minutes), then your new password (at least 8 characters).",
        "الرمز" to "Code",
        "كلمة السر الجديدة" to "New password",
        "أعد كتابة كلمة السر" to "Re-enter the password",
        "كلمتا السر غير متطابقتين." to "The two passwords do not match.",
        "حسناً" to "OK",
        "إرسال الرمز" to "Send code",
        "تغيير كلمة السر" to "Change password",
        "حذف الحساب نهائياً" to "Permanently delete account",
        "⚠️ تنبيه: هذه الخطوة غير قابلة للتراجع." to "⚠️ Warning: this action cannot be undone.",
        "سيتم حذف حسابك وكل بياناتك (المنشورات والسجلات والاشتراك) نهائياً من الخادم، ولا يمكن استرجاعها بأي طريقة." to "Your account and all your data (posts, logs, subscription) will be permanently deleted from the server and cannot be recovered in any way.",
        "للتأكيد، اكتب كلمة السر الخاصة بك:" to "To confirm, enter your password:",
        "تأكيد البريد الإلكتروني" to "Confirm your email",
        "أرسلنا رمزًا من 6 أرقام إلى بريدك الإلكتروني. أدخله هنا (صالح 10 دقائق). تفقّد مجلد الرسائل غير المرغوبة (Spam) إن لم يصلك." to "We sent a 6-digit code to your email. Enter it here (valid for 10 minutes). Check your spam folder if it doesn't arrive.",
        "تأكيد" to "Confirm",
        "لاحقاً" to "Later",
        "هذه الخدمة قيد التطوير. سنفعّلها عند ربطها ببيانات حقيقية وموثوقة من مصادرها الرسمية، ولا نعرض بيانات تجريبية." to "This service is under development. We will enable it once it is connected to real, reliable data from official sources; we do not show demo data.",
        "حساب ميرازاد والاشتراكات" to "MIRAZAD account and subscriptions",
        "التسجيل عبر Gmail • الاشتراكات • عمولة المنصة" to "Sign-up via Gmail • Subscriptions • Platform commission",
        "تسجيل الهاتف (SMS)" to "Phone sign-up (SMS)",
        "تسجيل وتأكيد Gmail" to "Gmail sign-up and confirmation",
        "الاشتراكات والعمولات" to "Subscriptions and commissions",
        "الحساب مفعل وموثق عبر Gmail" to "Account activated and verified via Gmail",
        "صفة المستخدم:" to "User role:",
        "الاشتراك النشط:" to "Active subscription:",
        "تسجيل الخروج من الحساب" to "Log out of the account",
        "تم إرسال رسالة التأكيد إلى بريدك" to "The confirmation message was sent to your email",
        "التحقق المباشر عبر بريد Gmail • منصة MIRAZAD" to "Direct verification via Gmail • MIRAZAD platform",
        "تم تجهيز رسالة التفعيل. يمكنك فتح تطبيق Gmail في هاتفك مباشرة للمراجعة أو مراسلة بريد الإدارة المعتمد:" to "The activation message is ready. You can open Gmail on your phone to review it or contact the official administration email:",
        "فتح تطبيق Gmail" to "Open Gmail",
        "مراسلة الإدارة" to "Contact administration",
        "أدخل رمز التحقق (6 أرقام)" to "Enter the verification code (6 digits)",
        "مثال: 748291" to "Example: 748291",
        "تأكيد التسجيل والدخول" to "Confirm sign-up and log in",
        "تأكيد بنقرة واحدة عبر رابط Gmail" to "One-click confirmation via the Gmail link",
        "تسجيل حساب جديد عبر بريد Gmail" to "Create a new account with Gmail",
        "تصلك رسالة تأكيد رسمية في بريد Gmail الخاص بك لتفعيل الحساب" to "You will receive an official confirmation message in your Gmail inbox to activate the account",
        "اختر صفتك في القطاع الفلاحي:" to "Choose your role in the agricultural sector:",
        "بريد Gmail الخاص بك" to "Your Gmail address",
        "مثال: fellah.algeria@gmail.com" to "Example: fellah.algeria@gmail.com",
        "إرسال رسالة التأكيد إلى بريد Gmail" to "Send the confirmation message to Gmail",
        "تسجيل الدخول بـ Google (قريباً)" to "Sign in with Google (coming soon)",
        "نظام عمولة الماركت بلايس المتدرج" to "Tiered marketplace commission system",
        "عمولات عادلة ومدروسة لدعم المنتجين الفلاحيين" to "Fair, well-considered commissions to support agricultural producers",
        "حاسبة عمولة الصفقة الفلاحية:" to "Deal commission calculator:",
        "قيمة السلعة المعروضة (دج)" to "Value of the listed goods (DZD)",
        "شروط وانضمام الناقلين وأصحاب الشاحنات" to "Joining terms for carriers and truck owners",
        "2000 دج لمرة واحدة • 2% عمولة الذهاب والعودة" to "2000 DZD one-time • 2% commission on outbound and return",
        "• رسم الانضمام: 2000 دج تدفع مرة واحدة فقط عند تسجيل وتأكيد شاحنتك في شبكة النقل." to "• Joining fee: 2000 DZD, paid only once when your truck is registered and confirmed in the transport network.",
        "• عمولة الرحلات: 2% في رحلة الذهاب، و 2% في رحلة العودة (روتور فيد) إذا وفرت المنصة الشحنة." to "• Trip commission: 2% on the outbound trip and 2% on the return trip (empty return) if the platform provides the load.",
        "تم تسديد رسم الانضمام وحساب الناقل مفعل مدى الحياة ✅" to "Joining fee paid and carrier account activated for life ✅",
        "تسديد رسم انضمام الناقل (2000 دج لمرة واحدة)" to "Pay the carrier joining fee (2000 DZD, one-time)",
        "باقات الاشتراكات الشهرية في منصة ميرازاد" to "Monthly subscription plans on MIRAZAD",
        "أسعار رمزية ومدروسة لكل فئة من فئات الفلاحين والعمال والمهندسين" to "Symbolic, well-studied prices for every category of farmers, workers and engineers",
        "جميع الباقات" to "All plans",
        "الأكثر طلباً" to "Most popular",
        "باقتك النشطة حالياً ✅" to "Your current active plan ✅",
        "الحساب مفعل وموثق عبر رقم الهاتف الجزائري" to "Account activated and verified via an Algerian phone number",
        "تم إرسال الرمز السري عبر رسالة SMS" to "The secret code was sent by SMS",
        "أدخل الرمز السري المكون من 6 أرقام والمستلم في رسالة SMS على رقم هاتفك:" to "Enter the 6-digit code received by SMS on your phone:",
        "الرمز السري (SMS OTP)" to "Secret code (SMS OTP)",
        "تأكيد الرمز السري وإتمام التسجيل" to "Confirm the code and complete sign-up",
        "التسجيل برقم الهاتف الجزائري (SMS)" to "Sign up with an Algerian phone number (SMS)",
        "التطبيق يشترط أرقام هواتف جزائرية فقط (+213 أو يبدأ بـ 05، 06، 07). لا تقبل الأرقام الأجنبية، وتصلك رسالة SMS حقيقية تحتوي على الأرقام السرية." to "The app only accepts Algerian phone numbers (+213 or starting with 05, 06, 07). Foreign numbers are not accepted, and you receive a real SMS containing the secret code.",
        "رقم الهاتف (مثال: 0550123456 أو +213550123456)" to "Phone number (e.g. 0550123456 or +213550123456)",
        "اختر صفتك المهنية:" to "Choose your role:",
        "إرسال الرمز السري عبر رسالة SMS" to "Send the secret code by SMS",
        "تجربة مجانية: 3 أسئلة سهلة وتحليل صورة واحد (مرة واحدة)." to "Free trial: 3 easy questions and 1 image analysis (one time).",
        "انتهت التجربة المجانية. يمكنك الآن الاشتراك في إحدى باقات الفلاح الشهرية لمواصلة الاستفادة." to "The free trial has ended. You can now subscribe to one of the monthly farmer plans to continue.",
        "الأرصدة المتبقية لحسابك:" to "Remaining balances on your account:",
        "باقات الفلاحين الشهرية (اختر الباقة المناسبة لمزرعتك):" to "Monthly farmer plans (choose the plan that suits your farm):",
        "الدفع والتفعيل عبر البطاقة الذهبية / CIB" to "Payment and activation via Edahabia / CIB card",
        "التفعيل التجريبي غير متاح" to "Demo activation is not available",
        "🔒 جميع المعاملات مؤمنة ومطابقة للقوانين الجزائرية. خدمات السوق، النقل، والحاسبات الفلاحية مجانية بالكامل ومستقلة عن استشارات الذكاء الاصطناعي." to "🔒 All transactions are secure and comply with Algerian law. Market, transport and farming calculator services are completely free and independent of the AI advisor.",
        "بيانات مخزنة محلياً أوفلاين في قاعدة بيانات Room" to "Data stored locally offline in the Room database",
        "تصفية حسب الولاية:" to "Filter by wilaya:",
        "عمولة المنصة: 1% (<1مليون) • 1.5% (1-5مليون) • 2% (5-10مليون) • 3% (>10مليون)" to "Platform commission: 1% (<1M) • 1.5% (1-5M) • 2% (5-10M) • 3% (>10M)",
        "%,.0f دج" to "%,.0f DZD",
        "منتج معتمد أوفلاين" to "Product approved offline",
        "الصنف الفلاحي:" to "Agricultural category:",
        "اسم المنتوج / المحصول" to "Product / crop name",
        "السعر (دج)" to "Price (DZD)",
        "الوحدة" to "Unit",
        "الوصف والمواصفات والجودة" to "Description, specifications and quality",
        "اسم الفلاح / التعاونية" to "Farmer / cooperative name",
        "رقم الهاتف" to "Phone number",
        "نشر وحفظ أوفلاين" to "Publish and save offline",
        "نظام النقل الفلاحي الذكي (بدون روتور فيد)" to "Smart agricultural transport (no empty returns)",
        "Zero Retour à Vide - تقليل تكاليف الفلاح والناقل" to "Zero empty returns – cutting costs for farmers and carriers",
        "شاحنات التبريد والكاميونات تفرغ سلعها وترجع فارغة (Retour à vide). هنا نوصلو الناقل بالفلاح باش يشحن فالعامرة والفرغة بتخفيض يوصل حتى 45% ويستفاد الطرفين!" to "Refrigerated trucks and lorries unload their goods and go back empty (empty return). Here we connect the carrier with the farmer so they can load both ways, with a discount of up to 45%, benefiting both sides!",
        "🏷️ شروط الناقلين: 2000 دج تدفع مرة واحدة عند التسجيل • عمولة المنصة 2% في الذهاب و 2% في العودة عند توفير الحمولة" to "🏷️ Carrier terms: 2000 DZD paid once at registration • Platform commission of 2% outbound and 2% return when load is provided",
        "رحلات العودة الشاغرة فقط (روتور فيد)" to "Empty return trips only",
        "بحث بولاية الانطلاق أو الوصول..." to "Search by departure or arrival wilaya...",
        "لا توجد رحلات مطابقة لمعايير البحث حالياً" to "No trips match your search right now",
        "تصفح المساحات الإشهارية أدناه المتاحة للكراء لأصحاب الشركات والمصانع" to "Browse the advertising spaces below available for rent to companies and factories",
        "روتور فيد -%d%%" to "Empty return -%d%%",
        "الانطلاق" to "Departure",
        "الوصول" to "Arrival",
        "الحمولة الشاغرة: %.1f طن" to "Available load: %.1f t",
        "حجز وشحن الآن" to "Book and ship now",
        "إضافة شاحنة / رحلة شحن" to "Add a truck / shipping trip",
        "هل هي رحلة عودة شاغرة (روتور فيد)؟" to "Is this an empty return trip?",
        "نوع الشاحنة:" to "Truck type:",
        "ولاية الانطلاق (مثال: الجزائر العاصمة)" to "Departure wilaya (e.g. Algiers)",
        "ولاية الوصول (مثال: بسكرة)" to "Arrival wilaya (e.g. Biskra)",
        "الحمولة (طن)" to "Load (tonnes)",
        "اسم الناقل / السائق" to "Carrier / driver name",
        "ملاحظات إضافية (أوقات الانطلاق، طبيعة الشحنات المقبولة)" to "Additional notes (departure times, accepted types of cargo)",
        "نشر الشاحنة" to "Publish the truck",
        "الكل" to "All",
        "عروض عمل (مزارع تطلب)" to "Job offers (farms hiring)",
        "طلبات عمل (عمال وتقنيين)" to "Job requests (workers and technicians)",
        "لا توجد عروض أو طلبات في هذا القسم حالياً" to "No offers or requests in this section right now",
        "تصفح المساحات الإشهارية المتاحة للكراء أدناه" to "Browse the advertising spaces available for rent below",
        "اتصال" to "Call",
        "نشر طلب أو عرض عمل فلاحي" to "Post an agricultural job request or offer",
        "عرض عمل (مزرعة تطلب)" to "Job offer (farm hiring)",
        "طلب عمل (عامل يبحث)" to "Job request (worker looking)",
        "عنوان الإعلان" to "Ad title",
        "الولاية ومكان العمل" to "Wilaya and workplace",
        "الراتب / اليومية التقديرية" to "Estimated salary / daily wage",
        "رقم الهاتف للتواصل" to "Contact phone number",
        "التفاصيل وشروط العمل" to "Details and work conditions",
        "نشر الإعلان" to "Publish the ad",
        "طرح استشارة على الخبراء والبياطرة" to "Ask experts and vets a question",
        "التخصص المطلوب:" to "Required specialty:",
        "موضوع الاستشارة" to "Consultation topic",
        "اشرح الأعراض أو الحالة بالتفصيل..." to "Describe the symptoms or the situation in detail...",
        "إرسال السؤال" to "Send the question",
        "فلاح / مربي / نحال" to "Farmer / Breeder / Beekeeper",
        "مهندس / طبيب بيطري" to "Engineer / Veterinarian",
        "ناقل معتمد" to "Carrier",
        "مشترٍ في السوق" to "Buyer / Trader",
        "تسجيل الدخول" to "Log in",
        "حساب جديد" to "New account",
        "كلمة المرور (مخفية ومؤمنة)" to "Password (hidden and secured)",
        "نسيت كلمة السر؟" to "Forgot password?",
        "حساب Google (قريباً)" to "Google (coming soon)",
        "تخطي والدخول كزائر (تصفح محدود)" to "Continue as guest (limited browsing)"
)

// Algerian dialect renderings, keyed by the standard Arabic UI text.
private val DZ = mapOf(
    "الاسم الكامل / اسم المزرعة" to "الاسم الكامل / اسم الفلاحة",
    "رقم الهاتف (05 / 06 / 07)" to "رقم التليفون (05 / 06 / 07)",
    "اختر صفتك المهنية في القطاع:" to "اختار مهنتك فالقطاع:",
    "جاري الاتصال بالسيرفر..." to "راهي تتصل بالسيرفر...",
    "  أو  " to "  ولا  ",
    "بالدخول، أنت توافق على شروط الاستخدام وسياسة حماية البيانات الخاصة بميرازاد." to "كي تدخل، راك توافق على شروط الاستعمال وسياسة حماية المعطيات تاع ميرازاد.",
    "منصة فلاحية واحدة تجمع الفلاحين والمربين والنحالين والعمال والمشترين والخبراء والناقلين." to "منصة فلاحية وحدة تجمع الفلاحين والمربين والنحالين والعمال والمشترين والخبراء والناقلين.",
    "ابدأ مع MIRAZAD" to "ابدا مع MIRAZAD",
    "لغات التطبيق الـ 5 المعتمدة:" to "اللغات الـ 5 تاع التطبيق:",
    "سجل أعمال المزرعة" to "سجل أشغال الفلاحة",
    "المصاريف المسجلة: %,.0f دج • محفوظ أوفلاين" to "المصاريف المسجلة: %,.0f دج • محفوظ بلا انترنت",
    "خادم محلي مؤمن وآمن 100%" to "سيرفر محلي مؤمن 100%",
    "المنظومة الفلاحية الذكية لـ 58 ولاية جزائرية" to "المنظومة الفلاحية الذكية تاع 58 ولاية جزائرية",
    "محاصيل، مواشي أولاد جلال، لوجستيات النقل بدون روتور فيد، واستشارات ذكية فورية" to "محاصيل، مواشي أولاد جلال، لوجستيك النقل بلا روتور فيد، واستشارات ذكية فورية",
    "عرض الكل" to "شوف الكل",
    "حل مشكلة الرجوع الفارغ (Retour à vide)" to "حل مشكل الرجوع الفارغ (Retour à vide)",
    "شاحنات تبريد وكاميونات راجعة من العاصمة للجنوب والشرق والغرب بأسعار مخفضة لشحن الحبوب، التمور، أو الخضار!" to "شاحنات تبريد وكاميونات راجعين من العاصمة للجنوب والشرق والغرب بأسعار مخفضة لشحن الحبوب والتمور ولا الخضرة!",
    "تصفح 4 رحلات متوفرة الآن" to "شوف 4 رحلات متوفرين دروك",
    "استشارات فلاحية فورية مدمجة تعمل أوفلاين وأونلاين" to "استشارات فلاحية فورية مدمجة تخدم بانترنت وبلا انترنت",
    "سقسي على الدوا، أمراض النباتات، التسميد، أعلاف المواشي أو تسيير مياه الأحواض بالدارجة أو الفصحى." to "سقسي على الدوا، أمراض النباتات، التسميد، أعلاف المواشي ولا تسيير مياه الأحواض بالدارجة ولا الفصحى.",
    "هل تريد تسجيل الخروج من حسابك؟" to "تحب تخرج من حسابك؟",
    "حذف حسابي نهائياً" to "نمسح حسابي نهائيا",
    "مساعد ذكي • لا يغني عن المهندس الزراعي أو الطبيب البيطري 🌿" to "مساعد ذكي • ما يعوضش المهندس الزراعي ولا البيطري 🌿",
    "فحص وتعرف على النباتات بالكاميرا 📷" to "فحص والتعرف على النباتات بالكاميرا 📷",
    "صوّر أي نبتة أو ورقة مصابة لمعرفة اسمها وتشخيصها فوراً" to "صوّر أي نبتة ولا ورقة مصابة باش تعرف سميتها وتشخيصها",
    "فتح الكاميرا" to "حل الكاميرا",
    "المستشار الفلاحي الذكي يحلل الصورة والاستفسار ويجهز الإجابة الدقيقة..." to "المستشار الفلاحي الذكي راهو يحلل الصورة والسؤال ويحضر الجواب...",
    "جاهزة للإرسال إلى خبير الذكاء الاصطناعي" to "واجدة للإرسال لخبير الذكاء الاصطناعي",
    "🌿 ما اسم النبتة؟" to "🌿 واش اسم النبتة؟",
    "اكتب بريدك الإلكتروني وسنرسل لك رمزاً من 6 أرقام لإعادة تعيين كلمة السر." to "اكتب الإيميل تاعك ونبعثولك رمز من 6 أرقام باش تبدل كلمة السر.",
    "البريد الإلكتروني" to "الإيميل",
    "أدخل الرمز الذي وصلك على بريدك (صالح 15 دقيقة) ثم كلمة السر الجديدة (8 أحرف على الأقل)." to "دخل الرمز لي وصلك فالإيميل (صالح 15 دقيقة) وبعد كلمة السر الجديدة (8 حروف على الأقل).",
    "أعد كتابة كلمة السر" to "عاود اكتب كلمة السر",
    "كلمتا السر غير متطابقتين." to "كلمتين السر ماشي كيف كيف.",
    "حسناً" to "واخا",
    "إرسال الرمز" to "ابعث الرمز",
    "تغيير كلمة السر" to "بدّل كلمة السر",
    "حذف الحساب نهائياً" to "مسح الحساب نهائيا",
    "⚠️ تنبيه: هذه الخطوة غير قابلة للتراجع." to "⚠️ تنبيه: هذي الخطوة ما تتراجعش.",
    "سيتم حذف حسابك وكل بياناتك (المنشورات والسجلات والاشتراك) نهائياً من الخادم، ولا يمكن استرجاعها بأي طريقة." to "حسابك وكل بياناتك (المنشورات والسجلات والاشتراك) تتمسح نهائيا من السيرفر وما تقدرش ترجعها بأي طريقة.",
    "للتأكيد، اكتب كلمة السر الخاصة بك:" to "باش تأكد، اكتب كلمة السر تاعك:",
    "تأكيد البريد الإلكتروني" to "تأكيد الإيميل",
    "أرسلنا رمزًا من 6 أرقام إلى بريدك الإلكتروني. أدخله هنا (صالح 10 دقائق). تفقّد مجلد الرسائل غير المرغوبة (Spam) إن لم يصلك." to "بعثنالك رمز من 6 أرقام فالإيميل تاعك. دخله هنا (صالح 10 دقايق). شوف فالسبام كان ما وصلكش.",
    "لاحقاً" to "من بعد",
    "هذه الخدمة قيد التطوير. سنفعّلها عند ربطها ببيانات حقيقية وموثوقة من مصادرها الرسمية، ولا نعرض بيانات تجريبية." to "هذي الخدمة راهي قيد التطوير. نفعلوها كي نربطوها ببيانات حقيقية وموثوقة من مصادرها الرسمية، وما نعرضوش بيانات تجريبية.",
    "تسجيل الهاتف (SMS)" to "تسجيل بالتليفون (SMS)",
    "تسجيل الخروج من الحساب" to "الخروج من الحساب",
    "تم إرسال رسالة التأكيد إلى بريدك" to "تبعثت رسالة التأكيد لإيميلك",
    "تم تجهيز رسالة التفعيل. يمكنك فتح تطبيق Gmail في هاتفك مباشرة للمراجعة أو مراسلة بريد الإدارة المعتمد:" to "رسالة التفعيل واجدة. تقدر تحل Gmail فالتليفون تاعك باش تشوفها ولا تكتب لإيميل الإدارة المعتمد:",
    "فتح تطبيق Gmail" to "حل Gmail",
    "مراسلة الإدارة" to "راسل الإدارة",
    "أدخل رمز التحقق (6 أرقام)" to "دخل رمز التحقق (6 أرقام)",
    "تأكيد بنقرة واحدة عبر رابط Gmail" to "تأكيد بنقرة وحدة عبر رابط Gmail",
    "تسجيل حساب جديد عبر بريد Gmail" to "تسجيل حساب جديد عبر Gmail",
    "تصلك رسالة تأكيد رسمية في بريد Gmail الخاص بك لتفعيل الحساب" to "توصلك رسالة تأكيد رسمية فـGmail تاعك باش تفعل الحساب",
    "اختر صفتك في القطاع الفلاحي:" to "اختار صفتك فالقطاع الفلاحي:",
    "بريد Gmail الخاص بك" to "Gmail تاعك",
    "إرسال رسالة التأكيد إلى بريد Gmail" to "ابعث رسالة التأكيد لـGmail",
    "تسجيل الدخول بـ Google (قريباً)" to "الدخول بـ Google (قريبا)",
    "عمولات عادلة ومدروسة لدعم المنتجين الفلاحيين" to "عمولات عادلة ومدروسة باش ندعمو المنتجين الفلاحيين",
    "2000 دج لمرة واحدة • 2% عمولة الذهاب والعودة" to "2000 دج مرة وحدة • 2% عمولة الذهاب والعودة",
    "• رسم الانضمام: 2000 دج تدفع مرة واحدة فقط عند تسجيل وتأكيد شاحنتك في شبكة النقل." to "• رسم الانضمام: 2000 دج تدفعهم مرة وحدة كي تسجل وتأكد الشاحنة تاعك فشبكة النقل.",
    "• عمولة الرحلات: 2% في رحلة الذهاب، و 2% في رحلة العودة (روتور فيد) إذا وفرت المنصة الشحنة." to "• عمولة الرحلات: 2% فالذهاب و2% فالعودة (روتور فيد) كان المنصة وفرت الشحنة.",
    "تم تسديد رسم الانضمام وحساب الناقل مفعل مدى الحياة ✅" to "رسم الانضمام تدفع وحساب الناقل مفعل مدى الحياة ✅",
    "تسديد رسم انضمام الناقل (2000 دج لمرة واحدة)" to "ادفع رسم انضمام الناقل (2000 دج مرة وحدة)",
    "باقات الاشتراكات الشهرية في منصة ميرازاد" to "باقات الاشتراكات الشهرية فمنصة ميرازاد",
    "أسعار رمزية ومدروسة لكل فئة من فئات الفلاحين والعمال والمهندسين" to "أسعار رمزية ومدروسة لكل فئة من الفلاحين والعمال والمهندسين",
    "جميع الباقات" to "كل الباقات",
    "الأكثر طلباً" to "الأكثر طلبا",
    "باقتك النشطة حالياً ✅" to "باقتك النشطة دروك ✅",
    "الحساب مفعل وموثق عبر رقم الهاتف الجزائري" to "الحساب مفعل وموثق عبر رقم التليفون الجزائري",
    "تم إرسال الرمز السري عبر رسالة SMS" to "الرمز السري تبعث بـ SMS",
    "أدخل الرمز السري المكون من 6 أرقام والمستلم في رسالة SMS على رقم هاتفك:" to "دخل الرمز السري من 6 أرقام لي وصلك فـ SMS على التليفون تاعك:",
    "التسجيل برقم الهاتف الجزائري (SMS)" to "التسجيل برقم التليفون الجزائري (SMS)",
    "التطبيق يشترط أرقام هواتف جزائرية فقط (+213 أو يبدأ بـ 05، 06، 07). لا تقبل الأرقام الأجنبية، وتصلك رسالة SMS حقيقية تحتوي على الأرقام السرية." to "التطبيق يقبل غير أرقام التليفون الجزائرية (+213 ولا تبدا بـ 05، 06، 07). الأرقام الأجنبية ما تتقبلش، وتوصلك SMS حقيقية فيها الرمز السري.",
    "رقم الهاتف (مثال: 0550123456 أو +213550123456)" to "رقم التليفون (مثال: 0550123456 ولا +213550123456)",
    "اختر صفتك المهنية:" to "اختار مهنتك:",
    "إرسال الرمز السري عبر رسالة SMS" to "ابعث الرمز السري بـ SMS",
    "تجربة مجانية: 3 أسئلة سهلة وتحليل صورة واحد (مرة واحدة)." to "تجربة مجانية: 3 أسئلة سهلة وتحليل صورة وحدة (مرة وحدة).",
    "انتهت التجربة المجانية. يمكنك الآن الاشتراك في إحدى باقات الفلاح الشهرية لمواصلة الاستفادة." to "التجربة المجانية سالات. تقدر دروك تشترك فوحدة من الباقات الشهرية باش تكمل.",
    "الأرصدة المتبقية لحسابك:" to "الأرصدة لي بقاو فحسابك:",
    "باقات الفلاحين الشهرية (اختر الباقة المناسبة لمزرعتك):" to "باقات الفلاحين الشهرية (اختار الباقة لي تناسب الفلاحة تاعك):",
    "الدفع والتفعيل عبر البطاقة الذهبية / CIB" to "الدفع والتفعيل بالبطاقة الذهبية / CIB",
    "التفعيل التجريبي غير متاح" to "التفعيل التجريبي ما هوش متاح",
    "🔒 جميع المعاملات مؤمنة ومطابقة للقوانين الجزائرية. خدمات السوق، النقل، والحاسبات الفلاحية مجانية بالكامل ومستقلة عن استشارات الذكاء الاصطناعي." to "🔒 كل المعاملات مؤمنة ومطابقة للقوانين الجزائرية. خدمات السوق والنقل والحاسبات الفلاحية مجانية بالكامل ومستقلة على استشارات الذكاء الاصطناعي.",
    "بيانات مخزنة محلياً أوفلاين في قاعدة بيانات Room" to "بيانات مخزنة محليا فالتليفون فقاعدة بيانات Room",
    "تصفية حسب الولاية:" to "فلتر بالولاية:",
    "منتج معتمد أوفلاين" to "منتج معتمد بلا انترنت",
    "رقم الهاتف" to "رقم التليفون",
    "نشر وحفظ أوفلاين" to "نشر وحفظ بلا انترنت",
    "نظام النقل الفلاحي الذكي (بدون روتور فيد)" to "نظام النقل الفلاحي الذكي (بلا روتور فيد)",
    "Zero Retour à Vide - تقليل تكاليف الفلاح والناقل" to "Zero Retour à Vide - تقليل مصاريف الفلاح والناقل",
    "🏷️ شروط الناقلين: 2000 دج تدفع مرة واحدة عند التسجيل • عمولة المنصة 2% في الذهاب و 2% في العودة عند توفير الحمولة" to "🏷️ شروط الناقلين: 2000 دج تدفع مرة وحدة كي تسجل • عمولة المنصة 2% فالذهاب و2% فالعودة كي توفر الحمولة",
    "رحلات العودة الشاغرة فقط (روتور فيد)" to "رحلات العودة الفارغة فقط (روتور فيد)",
    "بحث بولاية الانطلاق أو الوصول..." to "قلّب بولاية الانطلاق ولا الوصول...",
    "لا توجد رحلات مطابقة لمعايير البحث حالياً" to "ما كاين حتى رحلة تطابق البحث تاعك دروك",
    "تصفح المساحات الإشهارية أدناه المتاحة للكراء لأصحاب الشركات والمصانع" to "شوف المساحات الإشهارية لتحت المتاحة للكراء للشركات والمصانع",
    "الحمولة الشاغرة: %.1f طن" to "الحمولة الفارغة: %.1f طن",
    "حجز وشحن الآن" to "احجز واشحن دروك",
    "إضافة شاحنة / رحلة شحن" to "زيد شاحنة / رحلة شحن",
    "هل هي رحلة عودة شاغرة (روتور فيد)؟" to "واش هي رحلة عودة فارغة (روتور فيد)؟",
    "ملاحظات إضافية (أوقات الانطلاق، طبيعة الشحنات المقبولة)" to "ملاحظات زايدة (أوقات الانطلاق، نوع الشحنات المقبولة)",
    "نشر الشاحنة" to "انشر الشاحنة",
    "عروض عمل (مزارع تطلب)" to "عروض عمل (فلاحة تطلب)",
    "لا توجد عروض أو طلبات في هذا القسم حالياً" to "ما كاين حتى عروض ولا طلبات فهذا القسم دروك",
    "تصفح المساحات الإشهارية المتاحة للكراء أدناه" to "شوف المساحات الإشهارية المتاحة للكراء لتحت",
    "نشر طلب أو عرض عمل فلاحي" to "انشر طلب ولا عرض عمل فلاحي",
    "عرض عمل (مزرعة تطلب)" to "عرض عمل (فلاحة تطلب)",
    "طلب عمل (عامل يبحث)" to "طلب عمل (عامل يقلب)",
    "الولاية ومكان العمل" to "الولاية ومكان الخدمة",
    "رقم الهاتف للتواصل" to "رقم التليفون للتواصل",
    "التفاصيل وشروط العمل" to "التفاصيل وشروط الخدمة",
    "نشر الإعلان" to "انشر الإعلان",
    "طرح استشارة على الخبراء والبياطرة" to "اطرح استشارة على الخبراء والبياطرة",
    "اشرح الأعراض أو الحالة بالتفصيل..." to "اشرح الأعراض ولا الحالة بالتفصيل...",
    "إرسال السؤال" to "ابعث السؤال",
    "مشترٍ في السوق" to "مشتري فالسوق",
    "حساب Google (قريباً)" to "حساب Google (قريبا)",
    "تخطي والدخول كزائر (تصفح محدود)" to "تخطى وادخل كزائر (تصفح محدود)"
)

/*
 * Holds three lookup tables that map Arabic source strings to French, English and an Arabic-script
 * variant, exposed through getter functions. All three tables share the same four keys, so a
 * caller picks a table by language and looks up the Arabic text, and Map.get returns null for any
 * text not listed.
 */

/**
 * Keys must match the Arabic text exactly, punctuation included, or the lookup misses.
 */
private val FR2 = mapOf<String, String>(
    "إضافة عملية" to "Ajouter une opération",
    "كم يوماً مضى على تاريخ التلقيح/النطاح؟" to "Déjà quelle période depuis la vaccination ?",
    "لا توجد عمليات مسجلة في هذا التخصص بعد." to "Aucune opération enregistrée dans cette spécialité.",
    "لا توجد منتوجات معروضة حالياً في هذه الشعبة." to "Aucun produit disponible actuellement dans cette catégorie."
)

private val EN2 = mapOf<String, String>(
    "إضافة عملية" to "Add Task",
    "كم يوماً مضى على تاريخ التلقيح/النطاح؟" to "How many days ago was the vaccination?",
    "لا توجد عمليات مسجلة في هذا التخصص بعد." to "No recorded operations in this specialty yet.",
    "لا توجد منتوجات معروضة حالياً في هذه الشعبة." to "No products currently available in this category."
)

private val DZ2 = mapOf<String, String>(
    "إضافة عملية" to "زيد عملية",
    "كم يوماً مضى على تاريخ التلقيح/النطاح؟" to "قداه من نهار مضى على التلقيح/النطاح؟",
    "لا توجد عمليات مسجلة في هذا التخصص بعد." to "ما كاين حتى عملية مسجلة فهذا التخصص.",
    "لا توجد منتوجات معروضة حالياً في هذه الشعبة." to "ما كاين حتى منتوج معروض دروك فهذه الشعبة."
)

/**
 * Each call returns the same private map, typed as read-only Map, so callers cannot add entries
 * through it.
 */
fun getFR2() = FR2
fun getEN2() = EN2
fun getDZ2() = DZ2
