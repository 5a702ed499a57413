/*
 * Keeps the backend session: the access and refresh tokens, the signed-in e-mail (observable) and
 * the admin flag. They are kept in the app's private preferences so a restart stays signed in;
 * init loads them. OkHttp threads read the tokens, so every field is volatile.
 */
package com.example.network

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object HostartsTokenManager {
    private const val PREFS = "hostarts_tokens"

    @Volatile private var prefs: SharedPreferences? = null
    @Volatile private var accessToken: String? = null
    @Volatile private var refreshToken: String? = null
    @Volatile private var admin = false

    private val _currentUserEmail = MutableStateFlow<String?>(null)
    val currentUserEmail: StateFlow<String?> = _currentUserEmail.asStateFlow()

    fun init(context: Context) {
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs = p
        accessToken = p.getString("access", null)
        refreshToken = p.getString("refresh", null)
        admin = p.getBoolean("admin", false)
        _currentUserEmail.value = p.getString("email", null)
    }

    fun saveTokens(access: String, refresh: String, email: String, role: String) {
        accessToken = access
        refreshToken = refresh
        _currentUserEmail.value = email
        prefs?.edit()?.putString("access", access)?.putString("refresh", refresh)
            ?.putString("email", email)?.putString("role", role)?.apply()
    }

    fun getAccessToken(): String? = accessToken

    fun getRefreshToken(): String? = refreshToken

    fun setAdmin(isAdmin: Boolean) {
        admin = isAdmin
        prefs?.edit()?.putBoolean("admin", isAdmin)?.apply()
    }

    fun isAdmin(): Boolean = admin

    /** Signs out of the backend: tokens, e-mail and admin flag are forgotten. */
    fun clearTokens() {
        accessToken = null
        refreshToken = null
        admin = false
        _currentUserEmail.value = null
        prefs?.edit()?.clear()?.apply()
    }
}
