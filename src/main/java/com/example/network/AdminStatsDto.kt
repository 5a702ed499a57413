package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Aggregated backend stats for the admin panel.
 *
 * Counts only — no user-level data is exposed here.
 * Fields missing from the response fall back to zero or an empty map.
 */
@JsonClass(generateAdapter = true)
data class AdminStatsDto(
    @Json(name = "users_total") val usersTotal: Int = 0,
    @Json(name = "users_verified") val usersVerified: Int = 0,
    @Json(name = "users_new_7d") val usersNew7d: Int = 0,
    @Json(name = "users_by_role") val usersByRole: Map<String, Int> = emptyMap(),
    @Json(name = "ai_30d_by_kind") val ai30dByKind: Map<String, Int> = emptyMap(),
    @Json(name = "ai_30d_tokens") val ai30dTokens: Long = 0,
    @Json(name = "ai_today") val aiToday: Int = 0,
    @Json(name = "subscriptions_by_plan") val subscriptionsByPlan: Map<String, Int> = emptyMap(),
    @Json(name = "emails_24h") val emails24h: Int = 0,
    @Json(name = "emails_daily_cap") val emailsDailyCap: Int = 0,
    @Json(name = "ai_global_daily_cap") val aiGlobalDailyCap: Int = 0,
)
