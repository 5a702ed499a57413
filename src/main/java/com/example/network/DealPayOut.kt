/*
 * Holds five JSON fields, two strings and three longs; each falls back to an empty string or zero
 * when its key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DealPayOut(
    @Json(name = "status") val status: String = "",
    @Json(name = "checkout_url") val checkoutUrl: String = "",
    @Json(name = "commission_dzd") val commissionDzd: Long = 0L,
    @Json(name = "need_dzd") val needDzd: Long = 0L,
    @Json(name = "wallet_dzd") val walletDzd: Long = 0L,
)
