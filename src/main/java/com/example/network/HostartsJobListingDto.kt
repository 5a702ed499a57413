/*
 * Carries one job listing in which all seven fields are required; is_offer is a boolean, and
 * salary_dzd is kept as a string rather than a number.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsJobListingDto(@Json(name = "title") val title: String, @Json(name = "is_offer") val isOffer: Boolean, @Json(name = "role_type") val roleType: String, @Json(name = "wilaya") val wilaya: String, @Json(name = "salary_dzd") val salaryDzd: String, @Json(name = "contact_phone") val contactPhone: String, @Json(name = "description") val description: String)
