/*
 * Carries a client ID and a list of string-to-string maps; batch_type defaults to "PUSH" when
 * omitted.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsSyncPushRequest(
    @Json(name = "client_id") val clientId: String,
    @Json(name = "records") val records: List<Map<String, String>>,
    @Json(name = "batch_type") val batchType: String = "PUSH"
)
