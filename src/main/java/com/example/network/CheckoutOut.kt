/*
 * Every field has a default, so an empty JSON object yields paymentId "", checkoutUrl "" and
 * amountDzd 0.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutOut(
    @Json(name = "payment_id") val paymentId: String = "",
    @Json(name = "checkout_url") val checkoutUrl: String = "",
    @Json(name = "amount_dzd") val amountDzd: Int = 0,
)
