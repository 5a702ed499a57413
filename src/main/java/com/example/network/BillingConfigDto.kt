/*
 * Holds billing settings read from JSON, mapping snake_case keys to camelCase properties. Any key
 * absent from the payload takes the default shown here, such as 2.0 and 5.0 for the two commission
 * fields.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingConfigDto(
    @Json(name = "market_tiers")
    val marketTiers: List<TierDto> = emptyList(),
    @Json(name = "commission_market_pct")
    val commissionMarketPct: Double = 2.0,
    @Json(name = "commission_transport_pct")
    val commissionTransportPct: Double = 5.0,
    @Json(name = "min_wallet_to_publish")
    val minWalletToPublish: Int = 0,
    @Json(name = "enable_role_plans")
    val enableRolePlans: Boolean = false,
    @Json(name = "require_transporter_plan")
    val requireTransporterPlan: Boolean = false,
)
