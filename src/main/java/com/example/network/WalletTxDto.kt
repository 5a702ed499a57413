/*
 * Describes one wallet transaction with kind, Long amount, ref and created_at string, each
 * defaulting to empty or zero.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletTxDto(
    @Json(name = "kind") val kind: String = "",
    @Json(name = "amount_dzd") val amountDzd: Long = 0L,
    @Json(name = "ref") val ref: String = "",
    @Json(name = "created_at") val createdAt: String = ""
)
