/*
 * Payment record mapped from JSON with snake_case keys such as plan_id and amount_dzd. A missing
 * key falls back to an empty string or 0L, and only paidAt is nullable, defaulting to null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentItemDto(
    @Json(name = "ref") val ref: String = "",
    @Json(name = "kind") val kind: String = "",
    @Json(name = "plan_id") val planId: String = "",
    @Json(name = "name_ar") val nameAr: String = "",
    @Json(name = "amount_dzd") val amountDzd: Long = 0L,
    @Json(name = "status") val status: String = "",
    @Json(name = "created_at") val createdAt: String = "",
    @Json(name = "paid_at") val paidAt: String? = null
)
