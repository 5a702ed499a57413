/*
 * Declares Retrofit suspend calls to the forecast endpoint, one for current conditions and one for
 * a daily series.
 */
package com.example.network

import retrofit2.http.GET
import retrofit2.http.Query

interface OpenMeteoApi {
    @GET("v1/forecast")
    suspend fun getForecast(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("current") current: String = "temperature_2m,relative_humidity_2m,weather_code,wind_speed_10m"
    ): OpenMeteoResponse

    /**
     * The defaults ask for five daily variables over seven days, and leave the timezone to the
     * server via auto.
     */
    @GET("v1/forecast")
    suspend fun getDaily(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("daily") daily: String = "weather_code,temperature_2m_max,temperature_2m_min,precipitation_sum,wind_speed_10m_max",
        @Query("forecast_days") days: Int = 7,
        @Query("timezone") timezone: String = "auto"
    ): OpenMeteoDailyResponse
}
