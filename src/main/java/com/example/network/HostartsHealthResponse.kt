/*
 * Holds a health-check reply in which status is required, while service, provider, os and
 * timestamp may be null or absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsHealthResponse(@Json(name = "status") val status: String, @Json(name = "service") val service: String?, @Json(name = "provider") val provider: String?, @Json(name = "os") val os: String?, @Json(name = "timestamp") val timestamp: String?)
