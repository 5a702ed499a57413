/*
 * Rewrites every outgoing request with fixed Accept, User-Agent and client headers, plus a bearer
 * token read from HostartsTokenManager. After the call, a 401 clears the stored tokens only when
 * no refresh token is stored, so later requests go out without Authorization. The response always
 * reaches the caller unchanged, and nothing is retried.
 */
package com.example.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * HOSTARTS Auth Interceptor.
 * Injects standard MIRAZAD/HOSTARTS headers and the bearer token.
 */
class HostartsAuthInterceptor : Interceptor {

    companion object {
        private const val TAG = "HostartsAuthInterceptor"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_CLIENT_ID = "X-Client-Platform"
        private const val HEADER_USER_AGENT = "User-Agent"
        private const val HEADER_ACCEPT = "Accept"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // header() replaces any same-named value the caller set, so these three headers always
        // carry the fixed values.
        val builder = originalRequest.newBuilder()
            .header(HEADER_ACCEPT, "application/json")
            .header(HEADER_USER_AGENT, "MIRAZAD-Android/2.0.0 (HOSTARTS-PROD-Ubuntu-20.04)")
            .header(HEADER_CLIENT_ID, "android-mirazad-dz")

        // Add bearer tokens if we are logged in
        val token = HostartsTokenManager.getAccessToken()
        if (!token.isNullOrBlank()) {
            // An Authorization header the caller already set takes precedence, and the stored
            // token is added only when none is present.
            if (originalRequest.header(HEADER_AUTHORIZATION) == null) {
                builder.header(HEADER_AUTHORIZATION, "Bearer $token")
            }
        }

        val modifiedRequest = builder.build()
        val response = chain.proceed(modifiedRequest)

        // On 401, drop the stored tokens when no refresh token is available
        if (response.code == 401) {
            Log.w(TAG, "Received 401 Unauthorized from HOSTARTS API. Token may have expired.")
            // When a refresh token is stored, both tokens are kept and the 401 still goes back
            // unchanged.
            if (HostartsTokenManager.getRefreshToken().isNullOrBlank()) {
                HostartsTokenManager.clearTokens()
            }
        }

        return response
    }
}
