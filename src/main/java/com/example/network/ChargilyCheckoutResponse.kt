/*
 * Holds a checkout reply read from JSON, with currency defaulting to "dzd", public_key optional,
 * and keys mapped from snake_case names.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargilyCheckoutResponse(
    val status: String,
    @Json(name = "checkout_url") val checkoutUrl: String,
    @Json(name = "checkout_id") val checkoutId: String,
    val amount: Double,
    val currency: String = "dzd",
    @Json(name = "public_key") val publicKey: String? = null,
)
