/*
 * Keeps one process-wide Retrofit client for the backend and allows its base URL to change at
 * runtime. A single OkHttpClient, carrying the auth, pass-through and logging interceptors, is
 * built once and shared by every Retrofit instance. updateBaseUrl rebuilds the Retrofit and the
 * service proxy against it. Callers should fetch the service through getApi on each use, because a
 * held reference keeps the old URL.
 */
package com.example.network

import android.util.Log
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object HostartsApiClient {
    private const val TAG = "HostartsApiClient"
    const val DEFAULT_BASE_URL = "https://api.backend.example/"

    /**
     * Volatile makes a write from one thread visible to later reads of getBaseUrl and getApi.
     */
    @Volatile
    private var currentBaseUrl = DEFAULT_BASE_URL

    private val authInterceptor = HostartsAuthInterceptor()

    // Pass-through interceptor
    private val monitoringInterceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request)
    }

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // At level NONE nothing is logged, so redactHeader only matters once the level is raised.
        level = HttpLoggingInterceptor.Level.NONE
        redactHeader("Authorization")
    }

    /**
     * Application interceptors run in the order they are added, so auth runs before the logger
     * sees the request.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(monitoringInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    private val moshi = Moshi.Builder()
        .build()

    /**
     * This reads currentBaseUrl, okHttpClient and moshi during object initialisation, so those
     * fields must stay declared above it.
     */
    @Volatile
    private var retrofitInstance: Retrofit = buildRetrofit(currentBaseUrl)

    @Volatile
    @get:JvmName("api")
    var api: HostartsApiService = retrofitInstance.create(HostartsApiService::class.java)
        private set

    private fun buildRetrofit(baseUrl: String): Retrofit {
        val sanitizedBaseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return Retrofit.Builder()
            .baseUrl(sanitizedBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    fun updateBaseUrl(newBaseUrl: String) {
        // Blank input is ignored, and so is input equal to the stored slash-terminated value.
        if (newBaseUrl.isNotBlank() && newBaseUrl != currentBaseUrl) {
            try {
                val sanitizedBaseUrl = if (newBaseUrl.endsWith("/")) newBaseUrl else "$newBaseUrl/"
                val newRetrofit = buildRetrofit(sanitizedBaseUrl)
                // The service proxy is tied to the Retrofit it came from, so it must be recreated
                // after retrofitInstance.
                val newApi = newRetrofit.create(HostartsApiService::class.java)
                retrofitInstance = newRetrofit
                api = newApi
                currentBaseUrl = sanitizedBaseUrl
                Log.i(TAG, "Updated HOSTARTS Base URL to: $currentBaseUrl")
            } catch (e: Exception) {
                // Failures are only logged, and the caller gets no error back.
                Log.e(TAG, "Failed to update Base URL: ${e.message}", e)
            }
        }
    }

    fun getApi(): HostartsApiService = api

    fun getBaseUrl(): String = currentBaseUrl
}
