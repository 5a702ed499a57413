package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response model for the user profile.
 */
@JsonClass(generateAdapter = true)
data class HostartsUserProfileResponse(
    @Json(name = "id") val id: String,
    @Json(name = "email") val email: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "role") val role: String,
    @Json(name = "wilaya_code") val wilayaCode: Int,
    @Json(name = "wilaya_name") val wilayaName: String,
    @Json(name = "phone_number") val phoneNumber: String?,
    @Json(name = "subscription_plan") val subscriptionPlan: String,
    @Json(name = "subscription_expiry") val subscriptionExpiry: String,
    @Json(name = "is_active") val isActive: Boolean,
    @Json(name = "is_verified") val isVerified: Boolean,
    @Json(name = "is_admin") val isAdmin: Boolean = false
)
