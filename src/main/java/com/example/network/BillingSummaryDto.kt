/*
 * Holds the billing summary decoded from JSON. Every field has a default, so missing keys give an
 * empty role, a zero wallet, payments mode "off" and a default config.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingSummaryDto(
    @Json(name = "role") val role: String = "",
    @Json(name = "wallet_dzd") val walletDzd: Long = 0,
    @Json(name = "role_plan") val rolePlan: RolePlanDto? = null,
    @Json(name = "payments_available") val paymentsAvailable: Boolean = false,
    @Json(name = "payments_mode") val paymentsMode: String = "off",
    @Json(name = "config") val config: BillingConfigDto = BillingConfigDto(),
)
