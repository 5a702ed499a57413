/*
 * Body of a checkout request: amount is required, while the title, client email, client name and
 * payment method fall back to fixed defaults.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargilyCheckoutRequest(
    @Json(name = "amount") val amount: Double,
    @Json(name = "service_title") val serviceTitle: String = "اشتراك باقة الفلاح المحترف (FARMAPP)",
    @Json(name = "client_email") val clientEmail: String = "client@farmapp.example",
    @Json(name = "client_name") val clientName: String = "فلاح جزائري",
    @Json(name = "payment_method") val paymentMethod: String = "edahabia"
)
