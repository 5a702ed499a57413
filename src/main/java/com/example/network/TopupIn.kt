/*
 * JSON object carrying a single required integer amount_dzd.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopupIn(
    @Json(name = "amount_dzd") val amountDzd: Int
)
