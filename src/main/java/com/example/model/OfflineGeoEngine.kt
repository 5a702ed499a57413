/*
 * Matches a latitude/longitude pair to the nearest of a fixed set of reference farming areas, then
 * packages the result into an OfflineLocationFix with the distance, bearing and advice text.
 * analyzeOfflineCoordinates scans agriculturalHubs with calculateDistanceKm and calls
 * calculateBearingDegrees only for the closest hub. requestOfflineGpsFix supplies coordinates from
 * the system's cached location and hands the fix to a callback. The only shared state is the
 * read-only hub list.
 */
package com.example.model

import android.content.Context
import com.google.android.gms.location.LocationServices
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Being a Kotlin object, the hub list is built once on first access and shared by every caller.
 */
object OfflineGeoEngine {

    // Reference agricultural areas in Algeria with their soil, climate and water profiles
    val agriculturalHubs = listOf(
        OfflineAgriHub("سهل متيجة الزراعي", "بوفاريك والعفرون", 9, "البليدة", 36.5700, 2.9100, 85, "طينية غرينية خصبة جداً غنية بالدبال", "مناخ متوسطي رطب (أمطار 650-800 مم)", "10 - 25 متر (مياه جوفية عذبة ممتازة)", "الحمضيات، الفراولة، البيوت البلاستيكية، أعسال البرتقال", "سوق الجملة للخضر والفواكه ببوفاريك وبورقعة", 8.5),
        OfflineAgriHub("واحات طولقة والزيبان", "طولقة وليوة وفرفار", 7, "بسكرة", 34.7200, 5.3800, 145, "رملية كلسية نفوذة قليلة الملوحة", "صحراوي دافئ جاف (إشعاع شمسي 3300 ساعة/سنة)", "60 - 120 متر (طبقة الميوسين والقاري الوسيط)", "تمور دقلة نور الفاخرة، الفلفل المبكر، البلطي النيلي في الأحواض", "سوق التمور والخضر بالجملة بطولقة وبسكرة", 12.0),
        OfflineAgriHub("حوض وادي سوف الزراعي", "قمار والرقيبة والدبيلة", 39, "الوادي", 33.3700, 6.8600, 80, "رمال صحراوية نفوذة (الري المحوري بالرشاشات)", "صحراوي جاف شتوي دافئ", "35 - 75 متر (وفرة مياه صالحة للسقي)", "البطاطا الصحراوية، الطماطم، الثوم، الفول السوداني، البلطي", "سوق الجملة بحي 19 مارس بالوادي", 15.0),
        OfflineAgriHub("هضاب سطيف للحبوب والأبقار", "عين ولمان والعلمة وقجال", 19, "سطيف", 36.1900, 5.4100, 1080, "طينية كلسية سميكة ذات سعة احتفاظ بالرطوبة", "قاري شبه جاف بارد شتاءً ومعتدل صيفاً", "40 - 90 متر (آبار ارتوازية عميقة)", "القمح الصلب، الأعلاف، أبقار مونتبليارد الحلوبة، التسمين", "سوق الجملة الجهوي بشلغوم العيد والعلمة", 24.0),
        OfflineAgriHub("مهد الحبوب والخيول بتيارت", "مهدية والسوقر والدحموني", 14, "تيارت", 35.3700, 1.3200, 980, "طينية بنية خصبة غنية بالفوسفور الطبيعي", "هضاب عليا شبه جاف", "50 - 100 متر", "القمح والشعير، سلالة الرامبي، خيول البربر، البصل", "سوق الجملة للخضر والحبوب بتيارت", 18.0),
        OfflineAgriHub("سهل الهبرا ومعسكر للزيتون والكروم", "سيق والمحمدية وتيغنيف", 29, "معسكر", 35.5300, -0.0500, 160, "فيضية غرينية متوازنة", "متوسطي نصف جاف دافئ", "20 - 45 متر (سد فرقوق وسهل سيق)", "زيتون سيق للمائدة والعصر، الحمضيات، البطاطا، البصل", "سوق الجملة للزيتون بسيق والكرمة بوهران", 14.0),
        OfflineAgriHub("واحات أدرار وتيميمون الكبرى", "فنوغيل وزاوية كنتة والمنيعة", 1, "أدرار", 27.8700, -0.2900, 258, "صحراوية حصبائية ورملية بكر خالية من الآفات", "صحراوي شديد الجفاف (سقي محوري عملاق)", "الفقارات التقليدية + القاري الوسيط العظيم (80-200م)", "القمح الاستراتيجي تحت الرشاشات المحورية، الذرة، البلطي، الإبل", "السوق المركزي الفلاحي بأدرار وتيميمون", 30.0),
        OfflineAgriHub("حوض سهل متيجة الغربي والشلف", "عين الدفلى وخميس مليانة والعطاف", 44, "عين الدفلى", 36.2600, 1.9600, 280, "غرينية طينية عميقة غنية بالمعادن", "متوسطي داخلي دافئ", "15 - 35 متر (حوض وادي الشلف)", "عاصمة البطاطا الأولى، الأشجار المثمرة، الطماطم، الحبوب", "سوق الجملة الوطني ببوراشد وخميس مليانة", 10.0),
        OfflineAgriHub("مراعي أولاد جلال والسهوب", "سيدي خالد ورأس الميعاد والدوسن", 51, "أولاد جلال", 34.4300, 5.0600, 190, "سهبية حجرية ورملية غنية بنبات الشيح والحلفاء", "شبه صحراوي سهبي", "70 - 130 متر", "تربية سلالة أولاد جلال النقية، الشعير، دقلة نور، السدر", "سوق المواشي الأسبوعي بأولاد جلال وسيدي خالد", 6.0),
        OfflineAgriHub("جبال الأوراس والغابات الشامخة", "إشمول وثنية العابد ونقاوس", 5, "باتنة", 35.5500, 6.1700, 1250, "جبلية كلسية حصوية غنية بالحديد", "جبلي بارد جداً شتاءً (تراكم ساعات برودة ممتاز)", "ينابيع جبلية وآبار عميقة 60-140م", "التفاح، المشمش، الجوز، اللوز، عسل الجبال، الماعز", "سوق الجملة للفواكه بنقاوس وباتنة", 16.0)
    )

    // Haversine formula to calculate exact distance in kilometers
    fun calculateDistanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 6371.0 // Earth radius in km
        // The mean radius gives a spherical great-circle distance: a is the squared half-chord and
        // atan2 of its roots is the central angle. For example, one degree of latitude at equal
        // longitude gives dLat ≈ 0.017453 rad, a ≈ 7.6e-5 and about 111.2 km.
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return r * c
    }

    // Calculates compass bearing from one point to another
    fun calculateBearingDegrees(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val deltaLambda = Math.toRadians(lon2 - lon1)

        // This is the initial great-circle bearing, measured clockwise from north. Moving due east
        // along the equator gives y = sin(dλ) > 0 and x = 0, so atan2 returns 90.
        val y = sin(deltaLambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(deltaLambda)
        var bearing = Math.toDegrees(atan2(y, x))
        // atan2 yields -180 to 180, so adding 360 before the remainder maps the result into 0 up
        // to 360 exclusive. A westward -90 becomes 270.
        bearing = (bearing + 360.0) % 360.0
        return bearing.toFloat()
    }

    fun analyzeOfflineCoordinates(lat: Double, lon: Double, altMeters: Double = 0.0): OfflineLocationFix {
        // Find the closest agricultural hub
        var closestHub = agriculturalHubs[0]
        // Starting at Double.MAX_VALUE means the first hub always replaces the placeholder.
        // Because the comparison below is strictly less-than, a tie keeps the earlier hub in list
        // order.
        var minDistance = Double.MAX_VALUE

        for (hub in agriculturalHubs) {
            val dist = calculateDistanceKm(lat, lon, hub.latitude, hub.longitude)
            if (dist < minDistance) {
                minDistance = dist
                closestHub = hub
            }
        }

        // The bearing points from the given position toward the hub, not the other way round.
        val bearing = calculateBearingDegrees(lat, lon, closestHub.latitude, closestHub.longitude)
        val soilSummary = "التربة الميدانية المرجعية: ${closestHub.soilTypeAr}. الطبقة المائية: ${closestHub.waterTableDepthMeters}."
        // The 60 km cut-off chooses the advice. A point 45 km from its nearest hub gets that hub's
        // recommended crops, while one 75 km away gets a generic line naming the hub's wilaya plus
        // a drip-irrigation note.
        val cropAdvice = if (minDistance < 60.0) {
            "ممتازة • ملائمة تماماً لزراعة: ${closestHub.recommendedCropsAr}."
        } else {
            "صالحة مع مراعاة المناخ المحلي لولاية ${closestHub.wilayaNameAr} • يُنصح بنظام السقي بالتقطير."
        }

        // Only a positive altMeters is kept; zero (the default) or a negative value falls back to
        // the hub's altitude. The timestamp records when this analysis ran, not when the position
        // was measured.
        return OfflineLocationFix(
            latitude = lat,
            longitude = lon,
            altitudeMeters = if (altMeters > 0.0) altMeters else closestHub.altitudeMeters.toDouble(),
            accuracyMeters = 8.5f, // fixed accuracy reported for offline fixes
            isSatelliteFix = true,
            timestamp = System.currentTimeMillis(),
            nearestHub = closestHub,
            distanceToHubKm = minDistance,
            compassBearingDegrees = bearing,
            soilAssessmentAr = soilSummary,
            irrigationSuitabilityAr = cropAdvice
        )
    }

    // Requests a location fix without internet using FusedLocationProviderClient
    fun requestOfflineGpsFix(
        context: Context,
        onFailure: () -> Unit = {},
        onLocationResult: (OfflineLocationFix) -> Unit
    ) {
        // The request is asynchronous: this method returns at once, and exactly one of
        // onLocationResult or onFailure runs later from the task's listeners.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // Uses the last known location cached by the system, which is available offline
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    // Android's Location reports an altitude of 0.0 when it has none, and the
                    // positive-altitude check in analyzeOfflineCoordinates then substitutes the
                    // hub's altitude.
                    val fix = analyzeOfflineCoordinates(location.latitude, location.longitude, location.altitude)
                    onLocationResult(fix)
                } else {
                    // No cached location available
                    onFailure()
                }
            }
            .addOnFailureListener {
                // A failed task is reported the same way as a missing cached location, and the
                // exception itself is not passed on.
                onFailure()
            }
    }
}
