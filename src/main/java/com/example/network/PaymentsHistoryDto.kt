/*
 * Holds the payment items list; an absent "items" key yields an empty list.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentsHistoryDto(
    @Json(name = "items") val items: List<PaymentItemDto> = emptyList()
)
