/*
 * Retrofit call fetching current weather for a coordinate pair, decoded as OwmWeatherResponse.
 */
package com.example.network

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Unit, language and key query values fall back to fixed defaults when callers omit them.
 */
interface OpenWeatherApi {
    /**
     * Fetch current weather observation for a geographic point.
     */
    @GET("data/2.5/weather")
    suspend fun getCurrentWeather(
        @Query("lat")    lat:    Double,
        @Query("lon")    lon:    Double,
        @Query("units")  units:  String = "metric",
        @Query("lang")   lang:   String = "ar",
        @Query("appid")  apiKey: String = "DISABLED"
    ): OwmWeatherResponse
}
