/*
 * Holds one user's settings, account, subscription and daily AI usage as an immutable record whose
 * defaults describe a new, logged-out farmer; a change means building a new instance, for example
 * with copy.
 */
package com.example.data

/**
 * Every field has a default, so a no-argument constructor exists. lastSyncTimestamp reads the
 * clock at construction, so two default instances usually differ under equals.
 */
data class UserPreferencesEntity(
    val id: Int = 1,
    val languageCode: String = "ar",
    val wilayaCode: Int = 0,
    val wilayaName: String = "",
    val farmerName: String = "فلاح جزائري",
    val farmName: String = "مزرعة الخير",
    val primaryCategory: String = "CROPS",
    val notificationsEnabled: Boolean = true,
    val offlineModeStrict: Boolean = false,
    val lastSyncTimestamp: Long = System.currentTimeMillis(),
    // Authentication and role
    val isLoggedIn: Boolean = false,
    val gmail: String = "",
    val isEmailVerified: Boolean = false,
    val verificationCode: String = "",
    val userRole: String = "FARMER",
    val subscriptionPlan: String = "NONE",
    val subscriptionPriceDzd: Double = 0.0,
    val subscriptionName: String = "غير مشترك",
    val subscriptionExpiryDate: String = "غير مفعل",
    val transporterOneTimeFeePaid: Boolean = false,
    val isAdmin: Boolean = false,
    // Daily AI request counter and the date it belongs to
    val aiRequestsToday: Int = 0,
    val lastAiRequestDate: String = ""
)
