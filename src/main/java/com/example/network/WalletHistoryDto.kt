/*
 * Holds a wallet's Long balance and transaction list, both defaulting when missing.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletHistoryDto(
    @Json(name = "balance_dzd") val balanceDzd: Long = 0,
    @Json(name = "items") val items: List<WalletTxDto> = emptyList()
)
