/*
 * Holds one shared-market listing as carried in JSON. Every property has a default, so a payload
 * that lacks some keys still builds an object, and the Json annotations map the snake_case keys to
 * these properties.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Tells Moshi to use a dedicated adapter class instead of reflection; SharedMarketDtoJsonAdapter
 * is that class.
 */
@JsonClass(generateAdapter = true)
data class SharedMarketDto(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "title") val title: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "price_dzd") val priceDzd: Double = 0.0,
    @Json(name = "unit") val unit: String = "",
    @Json(name = "category") val category: String = "",
    @Json(name = "wilaya_code") val wilayaCode: Int = 0,
    @Json(name = "wilaya_name") val wilayaName: String = "",
    @Json(name = "seller_name") val sellerName: String = "",
    @Json(name = "seller_phone") val sellerPhone: String = "",
    @Json(name = "created_at") val createdAt: String = "",
    @Json(name = "is_mine") val isMine: Boolean = false,
    @Json(name = "quantity") val quantity: Double = 1.0,
    @Json(name = "reports") val reports: Int = 0
)
