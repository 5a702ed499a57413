/*
 * Deal response whose fields all default, so missing JSON keys give an empty status and zero
 * amounts.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DealOut(
    @Json(name = "status") val status: String = "",
    @Json(name = "commission_dzd") val commissionDzd: Long = 0L,
    @Json(name = "wallet_dzd") val walletDzd: Long = 0L,
)
