/*
 * Fetches current and daily weather from Open-Meteo through Retrofit services with Moshi
 * converters and shapes it for farm use. fetchAgriWeather checks the shared connectivity monitor
 * first. It then calls the forecast endpoint on the IO dispatcher and maps the reading into
 * condition text, frost and heat flags and one recommendation. When no live reading is available,
 * it returns a fixed non-live result built from the caller's fallback temperature.
 * fetchDailyForecast uses the same online check but reports every failure as null.
 */
package com.example.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object OpenWeatherClient {
    private const val OPEN_METEO_BASE_URL = "https://api.open-meteo.com/"
    private const val OWM_BASE_URL = "https://api.openweathermap.org/"

    /**
     * Each host needs its own Retrofit instance because a Retrofit holds a single base URL; both
     * are built when the object is first accessed.
     */
    private val openMeteoRetrofit = Retrofit.Builder()
        .baseUrl(OPEN_METEO_BASE_URL)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()

    private val owmRetrofit = Retrofit.Builder()
        .baseUrl(OWM_BASE_URL)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()

    @Volatile
    var meteoApi: OpenMeteoApi = openMeteoRetrofit.create(OpenMeteoApi::class.java)
        private set
    val owmApi: OpenWeatherApi = owmRetrofit.create(OpenWeatherApi::class.java)

    /** Points the Open-Meteo calls at another server, as the start's settings say. */
    fun updateBaseUrl(baseUrl: String) {
        meteoApi = openMeteoRetrofit.newBuilder().baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .build().create(OpenMeteoApi::class.java)
    }

    suspend fun fetchAgriWeather(lat: Double, lon: Double, fallbackTemp: Int, fallbackCondition: String): AgriWeatherData {
        // Only an exact true counts as online, so a null connectivity value returns the offline
        // result without any request.
        if (NetworkConnectivityMonitor.isOnline.value != true) {
            return AgriWeatherData(
                temp = fallbackTemp,
                condition = "لا توجد بيانات طقس حية الآن",
                humidity = 0,
                windSpeed = 0,
                evapotranspiration = "—",
                frostRisk = false,
                siroccoRisk = false,
                advice = "تعذر جلب الطقس الحي. تحقق من الاتصال بالإنترنت ثم أعد المحاولة.",
                isLive = false
            )
        }

        return withContext(Dispatchers.IO) {
            try {
                val meteoResp = meteoApi.getForecast(lat, lon)
                val current = meteoResp.current
                
                // A missing current block or temperature skips the live result, as does any
                // exception from the request, and control falls to the non-live result at the end.
                if (current != null && current.temperature != null) {
                    // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2.
                    val temp = Math.round(current.temperature).toInt()
                    // Missing humidity defaults to 50, below the threshold of 70, so it never
                    // triggers the humidity advice.
                    val humidity = current.humidity ?: 50
                    val windSpeed = Math.round(current.windSpeed ?: 12.0).toInt()
                    val wmoCode = current.weatherCode ?: 0

                    // Codes 51 to 65 share the text of codes 80 and 81, and any unlisted code,
                    // such as 82, gets the default text.
                    val condDesc = when (wmoCode) {
                        0 -> "صافٍ ومشمس ☀️"
                        1, 2, 3 -> "قليل الغيوم إلى غائم جزئياً ⛅"
                        80, 81 -> "أمطار خير وبركة 🌧️"
                        95, 96, 99 -> "عواصف رعدية ⚡"
                        71, 73, 75 -> "ثلوج على المرتفعات ❄️"
                        45, 48 -> "ضباب صباحي 🌫️"
                        51, 53, 55, 61, 63, 65 -> "أمطار خير وبركة 🌧️"
                        else -> "جو معتدل فلاحي 🌤️"
                    }

                    // The thresholds test the rounded value: 3.4 rounds to 3 and sets frost, while
                    // 3.5 rounds to 4 and does not; 37.5 rounds to 38 and sets the heat flag.
                    val isFrost = temp <= 3
                    val isSiroco = temp >= 38
                    
                    // Only one recommendation is kept, in the order frost, heat, then humidity
                    // above 70, so a humid 2-degree reading still gets the frost advice.
                    val rec = when {
                        isFrost -> "⚠️ خطر صقيع (جليحة) - تشغيل الرشاشات وتغطية البيوت البلاستيكية"
                        isSiroco -> "🔥 موجة حر وشهيلي (سيروكو) - سقي مكثف في الصباح الباكر وتجنب التسميد الكيميائي"
                        humidity > 70 -> "💧 رطوبة عالية - مراقبة الأمراض الفطرية (البياض الدقيقي) ورش وقائي"
                        else -> "سقي معتدل وفق حاجة المحصول، مناسب لجميع العمليات الفلاحية"
                    }

                    return@withContext AgriWeatherData(
                        temp = temp,
                        condition = condDesc,
                        humidity = humidity,
                        windSpeed = windSpeed,
                        evapotranspiration = "—",
                        frostRisk = isFrost,
                        siroccoRisk = isSiroco,
                        advice = rec,
                        isLive = true
                    )
                }
            } catch (e: Exception) {
                // Open-Meteo failed, fall through to the offline result
            }

            try {
                // The OpenWeatherMap fallback is switched off; its key is only a marker
                val owmKey = "DISABLED"
                owmKey.isBlank()
            } catch (e: Exception) {
            }

            // This result matches the offline one above, with zero humidity and wind, no warnings
            // and isLiveData false, so callers can tell it apart from a live reading.
            AgriWeatherData(
                temp = fallbackTemp,
                condition = "لا توجد بيانات طقس حية الآن",
                humidity = 0,
                windSpeed = 0,
                evapotranspiration = "—",
                frostRisk = false,
                siroccoRisk = false,
                advice = "تعذر جلب الطقس الحي. تحقق من الاتصال بالإنترنت ثم أعد المحاولة.",
                isLive = false
            )
        }
    }

    /**
     * Null covers being offline, a missing daily block or time list, no day with both extremes,
     * and any exception, so callers never receive an empty list.
     */
    suspend fun fetchDailyForecast(lat: Double, lon: Double): List<DailyForecast>? {
        if (NetworkConnectivityMonitor.isOnline.value != true) return null
        return withContext(Dispatchers.IO) {
            try {
                val resp = meteoApi.getDaily(lat, lon)
                val daily = resp.daily ?: return@withContext null
                val times = daily.time ?: return@withContext null
                val out = mutableListOf<DailyForecast>()
                // The time list drives the loop, and a day without a max or min is skipped while
                // other missing values default to 0. Output indexes may therefore drift from
                // response indexes.
                for (i in times.indices) {
                    val maxT = daily.tempMax?.getOrNull(i) ?: continue
                    val minT = daily.tempMin?.getOrNull(i) ?: continue
                    out.add(
                        DailyForecast(
                            dateIso = times[i],
                            maxTemp = Math.round(maxT).toInt(),
                            minTemp = Math.round(minT).toInt(),
                            weatherCode = daily.weatherCode?.getOrNull(i) ?: 0,
                            rainMm = daily.precipitation?.getOrNull(i) ?: 0.0,
                            windMaxKmh = Math.round(daily.windMax?.getOrNull(i) ?: 0.0).toInt()
                        )
                    )
                }
                if (out.isEmpty()) null else out
            } catch (e: Exception) {
                null
            }
        }
    }
}
