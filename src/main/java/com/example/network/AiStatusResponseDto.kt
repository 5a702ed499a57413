/*
 * Holds the AI subscription status payload, binding each property to a snake_case JSON key. Only
 * status is required, so a reply without the other keys still decodes: counters become 0, flags
 * false, currentPlan "NONE" and plans an empty list. Date-like fields stay raw strings.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a code-generated adapter for this class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class AiStatusResponseDto(
    @Json(name = "status") val status: String,
    @Json(name = "user_email") val userEmail: String? = null,
    @Json(name = "user_role") val userRole: String? = null,
    @Json(name = "is_farmer_eligible") val isFarmerEligible: Boolean = false,
    @Json(name = "eligibility_message") val eligibilityMessage: String? = null,
    @Json(name = "current_plan") val currentPlan: String = "NONE",
    @Json(name = "status_label_ar") val statusLabelAr: String = "غير مشترك",
    @Json(name = "easy_questions_remaining") val easyRemaining: Int = 0,
    @Json(name = "difficult_questions_remaining") val difficultRemaining: Int = 0,
    @Json(name = "image_analyses_remaining") val imageRemaining: Int = 0,
    @Json(name = "total_easy_used") val totalEasyUsed: Int = 0,
    @Json(name = "total_difficult_used") val totalDifficultUsed: Int = 0,
    @Json(name = "total_images_used") val totalImagesUsed: Int = 0,
    @Json(name = "is_promotion_active") val isPromotionActive: Boolean = false,
    @Json(name = "promotion_end_utc") val promotionEndUtc: String? = null,
    @Json(name = "billing_cycle_end") val billingCycleEnd: String? = null,
    @Json(name = "trial_end_utc") val trialEndUtc: String? = null,
    @Json(name = "plans") val plans: List<PlanInfoDto> = emptyList()
)
