/*
 * Request body carrying a single required plan_id string.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutIn(
    @Json(name = "plan_id") val planId: String,
)
