/*
 * Starts the backend and weather stand-ins on this machine, once per JVM. The tests and the start
 * command call start(); run main() to keep them up on their own (ports as arguments, 0 = any).
 */
package stubs

import stubs.backend.BackendStandIn
import stubs.weather.WeatherStandIn

object StandIns {
    /** Admin accounts of the backend stand-in: -Dstandin.admins=a@x.dz,b@y.dz */
    private val admins = System.getProperty("standin.admins", "admin@mirazad.dz").split(",").map { it.trim().lowercase() }.toSet()

    val backend: BackendStandIn by lazy { BackendStandIn(admins).start() }
    val weather: WeatherStandIn by lazy { WeatherStandIn().start() }

    fun start() = backend.url to weather.url
}

fun main(args: Array<String>) {
    val backend = BackendStandIn(System.getProperty("standin.admins", "admin@mirazad.dz").split(",").toSet()).start(args.getOrNull(0)?.toInt() ?: 0)
    val weather = WeatherStandIn().start(args.getOrNull(1)?.toInt() ?: 0)
    println("backend stand-in: ${backend.url}\nweather stand-in: ${weather.url}")
    Thread.currentThread().join()
}
