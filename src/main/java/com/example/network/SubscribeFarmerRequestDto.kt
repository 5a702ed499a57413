/*
 * Request body for subscribing to a plan; payment_method falls back to a fixed default when it is
 * omitted.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeFarmerRequestDto(
  @Json(name = "plan_id") val planId: String,
  @Json(name = "payment_method") val paymentMethod: String = "CHARGILY_PAY",
)
