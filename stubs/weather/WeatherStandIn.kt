/*
 * Stand-in for the Open-Meteo weather service, which can't be reached here. A small HTTP server
 * on this machine that answers the two calls the app makes to /v1/forecast (current weather, and
 * the 7-day daily forecast) for the asked coordinates, from the table below: the nearest point by
 * distance gives the reading.
 */
package stubs.weather

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.cos
import kotlin.math.hypot

class WeatherStandIn {
    /** A reading: where, current temperature, humidity, WMO code, wind; the daily values shift from it. */
    data class Point(val name: String, val lat: Double, val lon: Double, val temp: Double, val humidity: Int, val code: Int, val wind: Double, val rain: Double)

    val points = listOf(
        Point("Alger", 36.75, 3.06, 17.0, 72, 2, 14.0, 1.2),
        Point("Oran", 35.70, -0.63, 18.0, 65, 1, 18.0, 0.4),
        Point("Constantine", 36.36, 6.61, 9.0, 70, 61, 12.0, 4.0),
        Point("Biskra", 34.85, 5.73, 24.0, 35, 0, 10.0, 0.0),
        Point("Djelfa", 34.67, 3.26, 1.0, 80, 71, 8.0, 2.5),
        Point("El Bayadh", 33.68, 1.02, 2.0, 60, 3, 16.0, 0.0),
        Point("Adrar", 27.87, -0.29, 41.0, 12, 0, 24.0, 0.0),
        Point("Tamanrasset", 22.79, 5.52, 33.0, 15, 0, 20.0, 0.0),
    )

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var server: HttpServer? = null
    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun nearest(lat: Double, lon: Double) = points.minBy { hypot(it.lat - lat, (it.lon - lon) * cos(Math.toRadians(lat))) }

    fun start(port: Int = 0): WeatherStandIn {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/v1/forecast") { ex ->
                val q = ex.requestURI.rawQuery.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
                val p = nearest(q["latitude"]!!.toDouble(), q["longitude"]!!.toDouble())
                val body = if (q.containsKey("daily")) daily(p, q["forecast_days"]?.toIntOrNull() ?: 7) else mapOf(
                    "current" to mapOf("temperature_2m" to p.temp, "relative_humidity_2m" to p.humidity, "weather_code" to p.code, "wind_speed_10m" to p.wind),
                )
                val bytes = json.toJson(body).toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0)

    /** Day i swings around the point's reading: warmer by day, colder by night, rain on alternate days. */
    private fun daily(p: Point, days: Int): Map<String, Any?> {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val range = 0 until days
        return mapOf("daily" to mapOf(
            "time" to range.map { fmt.format(Date(System.currentTimeMillis() + it * 86_400_000L)) },
            "weather_code" to range.map { if (it % 2 == 1 && p.rain > 0) 61 else p.code },
            "temperature_2m_max" to range.map { p.temp + 5 + (it % 3) },
            "temperature_2m_min" to range.map { p.temp - 6 - (it % 2) },
            "precipitation_sum" to range.map { if (it % 2 == 1) p.rain else 0.0 },
            "wind_speed_10m_max" to range.map { p.wind + it },
        ))
    }
}
