/*
 * Carries registration data serialized to JSON with snake_case keys, where role, wilaya code and
 * wilaya name fall back to defaults when omitted and the phone number may be null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsRegisterRequest(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "role") val role: String = "FARMER",
    @Json(name = "wilaya_code") val wilayaCode: Int = 7,
    @Json(name = "wilaya_name") val wilayaName: String = "بسكرة",
    @Json(name = "phone_number") val phoneNumber: String? = null
)
