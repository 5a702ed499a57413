/*
 * Describes one entry read from JSON, mapping snake_case keys such as wilaya_code to properties;
 * every property has a default, so absent keys become empty strings or 0.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProItemDto(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "wilaya_code") val wilayaCode: Int = 0,
    @Json(name = "wilaya") val wilaya: String = "",
    @Json(name = "phone") val phone: String = "",
    @Json(name = "specialty") val specialty: String = "",
    @Json(name = "address") val address: String = "",
    @Json(name = "bio") val bio: String = ""
)
