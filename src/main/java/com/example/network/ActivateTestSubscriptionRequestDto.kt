/*
 * Request body holding one plan ID, serialized to JSON as plan_id.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateTestSubscriptionRequestDto(
    @Json(name = "plan_id") val planId: String
)
