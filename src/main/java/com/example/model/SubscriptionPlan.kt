/*
 * Describes one plan's role, price, Arabic display text, feature lines and popular or one-time
 * flags.
 */
package com.example.model

data class SubscriptionPlan(
    val id: String,
    val role: UserRole,
    val titleAr: String,
    val priceDzd: Double,
    val billingCycleAr: String,
    val badgeAr: String,
    val features: List<String>,
    val isPopular: Boolean = false,
    val isOneTime: Boolean = false
)
