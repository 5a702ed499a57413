/*
 * Turns a device position into one of Algeria's 58 wilayas and returns it as a DetectedLocation.
 * detectDeviceLocation asks the fused location provider for a fresh fix, falls back to the last
 * known fix, and passes the result once to handleLocation. handleLocation first tries Nominatim
 * reverse geocoding on an IO coroutine, matching the returned region names through
 * matchWilayaByName. If that yields nothing, it picks the wilaya whose stored center is nearest by
 * great-circle distance. With no fix at all, it returns a fixed location built from code 7;
 * wilayaCoordinates serves the code lookup, the distance search and that fallback.
 */
package com.example.model

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.net.HttpURLConnection
import java.net.URL
import java.text.Normalizer
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object GpsLocationHelper {

    // Map of known standard coordinates for all 58 wilayas of Algeria
    val wilayaCoordinates = mapOf(
        1 to Pair(27.87, -0.29),    // أدرار
        2 to Pair(36.19, 1.34),     // الشلف
        3 to Pair(33.80, 2.87),     // الأغواط
        4 to Pair(35.85, 7.12),     // أم البواقي
        5 to Pair(35.55, 6.17),     // باتنة
        6 to Pair(36.75, 5.06),     // بجاية
        7 to Pair(34.85, 5.73),     // بسكرة
        8 to Pair(31.62, -2.22),    // بشار
        9 to Pair(36.47, 2.83),     // البليدة
        10 to Pair(36.37, 3.90),    // البويرة
        11 to Pair(22.79, 5.53),    // تمنراست
        12 to Pair(35.40, 8.12),    // تبسة
        13 to Pair(34.88, -1.32),   // تلمسان
        14 to Pair(35.37, 1.32),    // تيارت
        15 to Pair(36.71, 4.05),    // تيزي وزو
        16 to Pair(36.75, 3.06),    // الجزائر
        17 to Pair(34.67, 3.25),    // الجلفة
        18 to Pair(36.82, 5.77),    // جيجل
        19 to Pair(36.19, 5.41),    // سطيف
        20 to Pair(34.87, 0.15),    // سعيدة
        21 to Pair(36.88, 6.91),    // سكيكدة
        22 to Pair(35.20, -0.63),   // سيدي بلعباس
        23 to Pair(36.90, 7.77),    // عنابة
        24 to Pair(36.46, 7.43),    // قالمة
        25 to Pair(36.37, 6.61),    // قسنطينة
        26 to Pair(36.27, 2.76),    // المدية
        27 to Pair(35.93, 0.09),    // مستغانم
        28 to Pair(35.70, 4.54),    // المسيلة
        29 to Pair(35.40, 0.14),    // معسكر
        30 to Pair(31.95, 5.33),    // ورقلة
        31 to Pair(35.70, -0.63),   // وهران
        32 to Pair(32.76, 0.58),    // البيض
        33 to Pair(26.48, 8.47),    // إليزي
        34 to Pair(36.07, 4.76),    // برج بوعريريج
        35 to Pair(36.76, 3.48),    // بومرداس
        36 to Pair(36.76, 8.31),    // الطارف
        37 to Pair(27.67, -8.17),   // تندوف
        38 to Pair(35.83, 1.95),    // تيسمسيلت
        39 to Pair(33.37, 6.87),    // الوادي
        40 to Pair(35.43, 7.05),    // خنشلة
        41 to Pair(36.28, 7.95),    // سوق أهراس
        42 to Pair(36.60, 2.45),    // تيبازة
        43 to Pair(36.45, 6.27),    // ميلة
        44 to Pair(36.26, 2.01),    // عين الدفلى
        45 to Pair(33.26, -0.31),   // النعامة
        46 to Pair(35.30, -1.14),   // عين تموشنت
        47 to Pair(32.49, 3.67),    // غرداية
        48 to Pair(35.73, 0.55),    // غليزان
        49 to Pair(26.33, 2.77),    // تيميمون
        50 to Pair(21.34, 0.95),    // برج باجي مختار
        51 to Pair(34.20, 6.55),    // أولاد جلال
        52 to Pair(29.03, -1.10),   // بني عباس
        53 to Pair(22.34, 5.35),    // عين صالح
        54 to Pair(19.57, 5.77),    // عين قزام
        55 to Pair(33.12, 5.99),    // تقرت
        56 to Pair(24.55, 9.48),    // جانت
        57 to Pair(34.02, 6.88),    // المغير
        58 to Pair(30.58, 2.87)     // المنيعة
    )

    /**
     * Pair.first is latitude and Pair.second longitude, in degrees; any code that is not a key,
     * such as 0 or 59, gets the same point stored under key 7.
     */
    fun getCoordinatesForWilaya(code: Int): Pair<Double, Double> {
        return wilayaCoordinates[code] ?: Pair(34.85, 5.73) // Default to Biskra center
    }

    fun findNearestWilaya(lat: Double, lon: Double): WilayaInfo {
        // The starting code 7 survives only if no distance compares below MAX_VALUE, for example
        // NaN input, where every comparison is false.
        var nearestCode = 7
        var minDistance = Double.MAX_VALUE
        // mapOf keeps insertion order and the strict < keeps the first of equal distances.
        for ((code, coords) in wilayaCoordinates) {
            val dist = calculateDistanceKm(lat, lon, coords.first, coords.second)
            if (dist < minDistance) {
                minDistance = dist
                nearestCode = code
            }
        }
        // Maps the code back to a WilayaInfo by searching allWilayas; if no entry carries that
        // code, the element at index 6 is returned.
        return WilayasData.allWilayas.find { it.code == nearestCode } ?: WilayasData.allWilayas[6]
    }

    /**
     * Haversine great-circle distance. For two points one degree of latitude apart, latDistance is
     * 0.01745 rad, a is about 7.6e-5, c is 0.01745, and the result is about 111.2 km.
     */
    private fun calculateDistanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val R = 6371.0 // Earth radius in km
        val latDistance = Math.toRadians(lat2 - lat1)
        val lonDistance = Math.toRadians(lon2 - lon1)
        val a = sin(latDistance / 2) * sin(latDistance / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(lonDistance / 2) * sin(lonDistance / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1.0 - a))
        return R * c
    }

    // Gets device GPS coordinates and detects its wilaya; the result is delivered only once
    fun detectDeviceLocation(context: Context, onResult: (com.example.model.DetectedLocation) -> Unit) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // Shared by the nested finish and every listener; once set, later calls are ignored, so
        // onResult is invoked at most once per call.
        var callbackCalled = false

        fun finish(location: Location?) {
            if (callbackCalled) return
            callbackCalled = true
            handleLocation(context, location, onResult)
        }

        // getCurrentLocation can throw SecurityException synchronously when location permission is
        // missing; the outer catch then delivers the fallback location.
        try {
            // Try getting a fresh accurate fix immediately
            fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
                .addOnSuccessListener { location ->
                    if (location != null) {
                        // A null success means no fresh fix. lastLocation is queried next, and it
                        // may also be null, which handleLocation turns into the fallback.
                        finish(location)
                    } else {
                        // If null, try getting last known location
                        try {
                            fusedLocationClient.lastLocation
                                .addOnSuccessListener { lastLoc ->
                                    finish(lastLoc)
                                }
                                .addOnFailureListener {
                                    finish(null)
                                }
                        } catch (e: SecurityException) {
                            finish(null)
                        }
                    }
                }
                .addOnFailureListener {
                    // A failed fresh request goes straight to the fallback, without trying
                    // lastLocation.
                    finish(null)
                }
        } catch (e: SecurityException) {
            finish(null)
        }
    }

    // ---------------- Exact Algeria wilaya detection ----------------

    /** Normalize Arabic/French/Latin text for matching (strip diacritics, lowercase). */
    private fun norm(raw: String): String {
        val s = raw.lowercase()
        // NFD splits accented letters into base plus combining marks, so "béjaïa" becomes "bejaia"
        // once marks are stripped. Arabic hamza forms such as أ likewise lose their combining
        // hamza.
        val nfd = Normalizer.normalize(s, Normalizer.Form.NFD)
        val noDiacritics = nfd.replace("\\p{Mn}+".toRegex(), "")
        // Anything outside a–z, digits, the Arabic letters U+0621–U+064A and space becomes a
        // space, so apostrophes and hyphens split words; whitespace runs then collapse to one.
        return noDiacritics.replace("[^a-z0-9\\u0621-\\u064A ]".toRegex(), " ")
            .replace("\\s+".toRegex(), " ").trim()
    }

    /** Match a place/region name to one of the 58 wilayas (longest matching name wins). */
    fun matchWilayaByName(raw: String): WilayaInfo? {
        val name = norm(raw)
        // fold tests the prefixes in list order and strips each at most once. "Wilaya d'Adrar"
        // normalizes to "wilaya d adrar", and "wilaya d " leaves "adrar".
        val cleaned = listOf("wilaya de ", "wilaya d ", "wilaya ", "province de ", "province ", "ولاية ")
            .fold(name) { acc, p -> if (acc.startsWith(p)) acc.removePrefix(p).trim() else acc }
        // Input made only of symbols or whitespace normalizes to empty and returns null here.
        if (cleaned.isBlank()) return null
        var best: WilayaInfo? = null
        var bestLen = 0
        for (w in WilayasData.allWilayas) {
            val fr = norm(w.nameFr)
            val ar = norm(w.nameAr)
            // An exact match scores 1000 plus the name length, so it beats any substring score.
            // Substring matches need at least 4 French or 3 Arabic characters, and the Arabic test
            // runs only when the French one fails.
            val score = when {
                cleaned == fr || cleaned == ar -> 1000 + fr.length
                fr.length >= 4 && cleaned.contains(fr) -> fr.length
                ar.length >= 3 && cleaned.contains(ar) -> ar.length
                else -> 0
            }
            // The strict > means that on equal scores the earlier wilaya in allWilayas is kept.
            if (score > bestLen) { bestLen = score; best = w }
        }
        return best
    }

    /**
     * Wilaya from coordinates via OpenStreetMap Nominatim reverse geocoding.
     * Returns null on any error/offline so the caller can fall back to a
     * center-distance estimate. Must NOT be called on the main thread.
     */
    fun reverseGeocodeWilaya(lat: Double, lon: Double): WilayaInfo? {
        var openConn: HttpURLConnection? = null
        return try {
            // zoom=5 asks for a coarse, state-level result, and accept-language=fr returns French
            // names that can meet nameFr.
            val url = URL(
                "https://nominatim.openstreetmap.org/reverse?format=jsonv2&zoom=5&addressdetails=1&accept-language=fr&lat=$lat&lon=$lon"
            )
            val conn = url.openConnection() as HttpURLConnection
            openConn = conn
            conn.setRequestProperty("User-Agent", "ExampleApp-Agri-Platform/2.0")
            conn.connectTimeout = 4000
            conn.readTimeout = 4000
            // Reading responseCode sends the request; any status other than 200 returns null
            // without reading the body.
            if (conn.responseCode != 200) return null
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val address = JSONObject(body).optJSONObject("address") ?: return null
            // A position outside Algeria yields null, so handleLocation falls back to the nearest
            // stored center.
            if (address.optString("country_code").lowercase() != "dz") return null
            // Address fields are tried in this order, and the first one that matches a wilaya is
            // returned.
            for (key in listOf("state", "state_district", "county", "region")) {
                val v = address.optString(key)
                if (v.isBlank()) continue
                matchWilayaByName(v)?.let { return it }
            }
            null
        } catch (e: Exception) {
            null
        } finally {
            openConn?.disconnect()
        }
    }

    private fun handleLocation(context: Context, location: Location?, onResult: (com.example.model.DetectedLocation) -> Unit) {
        // Without a fix, the fallback is delivered synchronously on the calling thread, unlike the
        // GPS path.
        if (location == null) { onResult(getFallbackLocation()); return }
        // Reverse-geocode on IO, then deliver the result on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val exact = reverseGeocodeWilaya(location.latitude, location.longitude)
            // When reverse geocoding gives null, the wilaya with the closest stored center is used
            // instead.
            val detectedWilaya = exact ?: findNearestWilaya(location.latitude, location.longitude)
            val detection = com.example.model.DetectedLocation(
                latitude = location.latitude,
                longitude = location.longitude,
                wilaya = detectedWilaya,
                accuracyMeters = location.accuracy,
                addressText = "موقع GPS: (${String.format("%.4f", location.latitude)}, ${String.format("%.4f", location.longitude)})" +
                        (if (exact != null) " • حدود رسمية" else " • تقدير تقريبي")
            )
            // onResult always runs on the main thread on this path.
            withContext(Dispatchers.Main) { onResult(detection) }
        }
    }

    // Fallback point: Biskra center
    private fun getFallbackLocation(): com.example.model.DetectedLocation {
        // Relies on allWilayas keeping this element at index 6; its nameAr also feeds the label
        // below.
        val defaultWilaya = WilayasData.allWilayas[6] // بسكرة
        val coords = wilayaCoordinates[7] ?: Pair(34.85, 5.73)
        // The fallback uses a fixed 50 m accuracy and sets isFallback to true, which the GPS
        // path does not pass.
        return com.example.model.DetectedLocation(
            latitude = coords.first,
            longitude = coords.second,
            wilaya = defaultWilaya,
            accuracyMeters = 50f,
            addressText = "التموضع التلقائي: ولاية ${defaultWilaya.nameAr} (بوابة النخيل والفلاحة الصحراوية)",
            isFallback = true
        )
    }
}
