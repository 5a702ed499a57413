/*
 * Moshi model whose first four fields must appear in the JSON, while checkout_url and
 * subscription_id may be absent or null and then default to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeFarmerResponseDto(
    @Json(name = "status") val status: String,
    @Json(name = "message") val message: String,
    @Json(name = "plan_id") val planId: String,
    @Json(name = "price_dzd") val priceDzd: Int,
    @Json(name = "checkout_url") val checkoutUrl: String? = null,
    @Json(name = "subscription_id") val subscriptionId: String? = null
)
