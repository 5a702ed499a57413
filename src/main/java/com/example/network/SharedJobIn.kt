/*
 * Holds seven required, non-null job fields, each mapped by @Json to its snake_case key;
 * @JsonClass makes Moshi convert it with SharedJobInJsonAdapter.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedJobIn(
    @Json(name = "title") val title: String,
    @Json(name = "is_offer") val isOffer: Boolean,
    @Json(name = "role_type") val roleType: String,
    @Json(name = "wilaya") val wilaya: String,
    @Json(name = "salary") val salary: String,
    @Json(name = "contact_phone") val contactPhone: String,
    @Json(name = "description") val description: String
)
