/*
 * Deal request body; kind, item_id and amount_dzd are all required JSON keys.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DealIn(
    @Json(name = "kind") val kind: String,
    @Json(name = "item_id") val itemId: Long,
    @Json(name = "amount_dzd") val amountDzd: Long,
)
