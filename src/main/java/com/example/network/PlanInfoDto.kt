/*
 * Carries one plan's id, name, price, three quota counts and billing period; every field is
 * required with no default, so each key must appear.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanInfoDto(
    @Json(name = "id") val id: String,
    @Json(name = "name_ar") val nameAr: String,
    @Json(name = "price_dzd") val priceDzd: Int,
    @Json(name = "easy_quota") val easyQuota: Int,
    @Json(name = "difficult_quota") val difficultQuota: Int,
    @Json(name = "image_quota") val imageQuota: Int,
    @Json(name = "billing_period") val billingPeriod: String
)
