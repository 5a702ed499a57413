/*
 * Holds one marketplace listing as eleven required, non-null fields, each bound to a snake_case
 * JSON key; priceDzd is a Double and createdAt stays an unparsed string.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsMarketplaceItemDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "category") val category: String,
    @Json(name = "price_dzd") val priceDzd: Double,
    @Json(name = "unit") val unit: String,
    @Json(name = "wilaya_name") val wilayaName: String,
    @Json(name = "seller_name") val sellerName: String,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "is_organic") val isOrganic: Boolean,
    @Json(name = "in_stock") val inStock: Boolean,
    @Json(name = "created_at") val createdAt: String
)
