/*
 * Holds a ten-field record for JSON exchange, each Kotlin property mapped to a snake_case key by
 * its Json annotation; only quantity is optional and takes 1.0 when absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedMarketIn(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "price_dzd") val priceDzd: Double,
    @Json(name = "unit") val unit: String,
    @Json(name = "category") val category: String,
    @Json(name = "wilaya_code") val wilayaCode: Int,
    @Json(name = "wilaya_name") val wilayaName: String,
    @Json(name = "seller_name") val sellerName: String,
    @Json(name = "seller_phone") val sellerPhone: String,
    @Json(name = "quantity") val quantity: Double = 1.0
)
