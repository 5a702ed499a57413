/*
 * JSON body with a single reason string, empty when the key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerReportRequest(
    @Json(name = "reason") val reason: String = ""
)
