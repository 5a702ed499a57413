/*
 * Request body holding a product id, a quantity and an options map that defaults to empty when
 * omitted.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcEstimateRequest(
    @Json(name = "product_id") val productId: String,
    @Json(name = "quantity") val quantity: Double,
    @Json(name = "options") val options: Map<String, Any> = emptyMap()
)
