/*
 * Holds a fixed, in-memory catalog of subscription plans and returns the subset meant for a given
 * user role. The catalog is a single read-only list, built once when the object is first accessed
 * and shared by every caller; nothing here changes it afterwards. getPlansForRole is the only
 * query and simply filters that list, so the order of the entries below is the order callers
 * receive. Prices, badge text and feature descriptions are all separate literal values, so a price
 * change must be made in priceDzd and in the matching display strings by hand.
 */
package com.example.model

/**
 * As a Kotlin object there is exactly one instance, so the plan list below is built on first use
 * and not once per caller.
 */
object SubscriptionManager {
    /**
     * Six entries: three for FARMER in ascending price, then one each for WORKER, VET_ENGINEER and
     * TRANSPORTER. Only FARMER_PRO sets isPopular and only TRANSPORTER_JOIN sets isOneTime. The
     * quotas written into the feature strings are display text that this class never enforces.
     */
    val plans: List<SubscriptionPlan> = listOf(
        // Farmer Plans
        SubscriptionPlan(
            id = "FARMER_BASIC",
            role = UserRole.FARMER,
            titleAr = "باقة الفلاح الأساسية",
            priceDzd = 200.0,
            billingCycleAr = "شهرياً",
            badgeAr = "200 دج / شهر",
            features = listOf(
                "مستشار ذكي بالذكاء الاصطناعي: 30 سؤالاً + 6 معمّقة + 4 تحاليل صور شهرياً",
                "استخدام غير محدود لجميع الحاسبات الفلاحية الذكية",
                "حاسبات الزكاة الشرعية (زروع، مواشي، عسل، مائيات)",
                "عرض المنتوجات في السوق الفلاحي (حتى 3 منتوجات شهرياً)",
                "تنبيهات الطقس والإنذار المبكر بولايتك (قريباً)"
            )
        ),
        SubscriptionPlan(
            id = "FARMER_PRO",
            role = UserRole.FARMER,
            titleAr = "باقة الفلاح الفضية (المحترف)",
            priceDzd = 499.0,
            billingCycleAr = "شهرياً",
            badgeAr = "499 دج / شهر",
            isPopular = true,
            features = listOf(
                "كل مميزات الباقة الأساسية",
                "مستشار ذكي: 90 سؤالاً + 20 معمّقاً + 12 تحليل صورة شهرياً",
                "نشر حتى 15 منتوجاً في السوق الفلاحي",
                "سجل إلكتروني لإدارة المزرعة والمصاريف"
            )
        ),
        SubscriptionPlan(
            id = "FARMER_VIP",
            role = UserRole.FARMER,
            titleAr = "باقة الفلاح الذهبية VIP",
            priceDzd = 999.0,
            billingCycleAr = "شهرياً",
            badgeAr = "999 دج / شهر",
            features = listOf(
                "كل مميزات الباقة الفضية",
                "مستشار ذكي: 250 سؤالاً + 50 معمّقاً + 30 تحليل صورة شهرياً",
                "نشر غير محدود للمحاصيل والمواشي والمعدات في السوق الفلاحي"
            )
        ),
        // Worker Plan
        SubscriptionPlan(
            id = "WORKER_PLAN",
            role = UserRole.WORKER,
            titleAr = "اشتراك العامل الفلاحي",
            priceDzd = 500.0,
            billingCycleAr = "شهرياً",
            badgeAr = "500 دج / شهر",
            features = listOf(
                "إنشاء ملف مهني وبطاقة عامل فلاحي موثقة في المنصة",
                "الوصول الفوري لجميع عروض العمل الفلاحية في 58 ولاية",
                "التواصل الهاتفي والمباشر مع أصحاب المزارع والمستثمرات",
                "إشعار فوري عند نشر عروض الجني، الحصاد، وسياقة الجرارات",
                "أولوية الظهور في قائمة طلبات العمل المتاحة"
            )
        ),
        // Veterinary & Engineers Plan
        SubscriptionPlan(
            id = "VET_ENGINEER_PLAN",
            role = UserRole.VET_ENGINEER,
            titleAr = "اشتراك الأطباء البياطرة والمهندسين والتقنيين",
            priceDzd = 2000.0,
            billingCycleAr = "شهرياً",
            badgeAr = "2000 دج / شهر",
            features = listOf(
                "شارة خبير فلاحي / طبيب بيطري معتمد باللون الذهبي",
                "صفحة عيادة / مكتب استشارات خاص برقم الهاتف والعنوان في ولايتك",
                "استقبال أسئلة واستشارات الفلاحين مباشرة وتقديم الوصفات",
                "نشر المقالات والنصائح التوجيهية باسمك على الصفحة الرئيسية",
                "الترويج للأدوية البيطرية والمدخلات الفلاحية المرخصة"
            )
        ),
        // Transporters
        SubscriptionPlan(
            id = "TRANSPORTER_JOIN",
            role = UserRole.TRANSPORTER,
            titleAr = "انضمام الناقلين وشاحنات الفلاحة",
            priceDzd = 2000.0,
            billingCycleAr = "تدفع مرة واحدة عند التسجيل",
            badgeAr = "2000 دج لمرة واحدة",
            isOneTime = true,
            features = listOf(
                "رسم انضمام يدفع مرة واحدة فقط عند تفعيل حساب الناقل (2000 دج)",
                "عمولة منصة مخفضة بنسبة 2% في رحلة الذهاب و 2% في رحلة العودة عند توفير الحمولة",
                "القضاء التام على مشكل روتور فيد (العودة بالشاحنة فارغة)",
                "حجز الحمولات الفلاحية مباشرة من الفلاحين والتجار دون وسيط",
                "تحديد مساراتك وولاياتك المفضلة واستقبال إشعارات الشحنات الجاهزة"
            )
        )
    )

    /**
     * Returns matches in catalog order, so FARMER yields FARMER_BASIC, FARMER_PRO and FARMER_VIP,
     * priced 200, 499 and 999. A role with no entry gives an empty list, not null.
     */
    fun getPlansForRole(role: UserRole): List<SubscriptionPlan> {
        // filter builds a new list on every call, so repeated calls return separate lists and the
        // shared catalog itself is not handed out here.
        return plans.filter { it.role == role }
    }
}
