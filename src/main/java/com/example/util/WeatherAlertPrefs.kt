/*
 * Reads and writes the weather-alert settings in one private SharedPreferences file. Writes use
 * apply, so they are stored asynchronously.
 */
package com.example.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Local SharedPreferences for weather alerts: the saved wilaya, the on/off switch, the
 * one-time permission prompt flag, and a per-alert-type "last shown" timestamp used for
 * throttling.
 */
object WeatherAlertPrefs {
    private const val PREFS = "mirazad_weather_alerts"
    private fun prefs(ctx: Context): SharedPreferences = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun saveWilaya(ctx: Context, code: Int) { prefs(ctx).edit().putInt("wilaya_code", code).apply() }
    /**
     * Returns -1 when no wilaya has been saved yet.
     */
    fun wilaya(ctx: Context): Int = prefs(ctx).getInt("wilaya_code", -1)

    /**
     * Alerts count as on until the user turns them off.
     */
    fun isEnabled(ctx: Context): Boolean = prefs(ctx).getBoolean("enabled", true)
    fun setEnabled(ctx: Context, value: Boolean) { prefs(ctx).edit().putBoolean("enabled", value).apply() }

    fun wasAsked(ctx: Context): Boolean = prefs(ctx).getBoolean("asked_permission", false)
    fun markAsked(ctx: Context) { prefs(ctx).edit().putBoolean("asked_permission", true).apply() }

    /**
     * Returns 0 for a key never shown, so any elapsed-time check against it sees a very long gap.
     * Keys are stored with a "shown_" prefix.
     */
    fun lastShown(ctx: Context, key: String): Long = prefs(ctx).getLong("shown_$key", 0L)
    fun markShown(ctx: Context, key: String) { prefs(ctx).edit().putLong("shown_$key", System.currentTimeMillis()).apply() }
}
