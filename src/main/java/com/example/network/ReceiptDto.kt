/*
 * Receipt data exchanged as JSON: each @Json name maps a snake_case key onto a property, and every
 * property has a default, so currency falls back to DZD and other strings to empty.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptDto(
    @Json(name = "receipt_no") val receiptNo: String = "",
    @Json(name = "ref") val ref: String = "",
    @Json(name = "name_ar") val nameAr: String = "",
    @Json(name = "amount_dzd") val amountDzd: Double = 0.0,
    @Json(name = "currency") val currency: String = "DZD",
    @Json(name = "paid_at") val paidAt: String = "",
    @Json(name = "method") val method: String = "",
    @Json(name = "customer") val customer: ReceiptPartyDto = ReceiptPartyDto(),
    @Json(name = "issuer") val issuer: ReceiptPartyDto = ReceiptPartyDto(),
    @Json(name = "note_ar") val noteAr: String = ""
)
