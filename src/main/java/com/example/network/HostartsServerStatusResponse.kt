/*
 * Holds a JSON object of eight required string fields, each bound to its snake_case key. The
 * companion adapter in this package reads and writes it field by field.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsServerStatusResponse(
    @Json(name = "status") val status: String,
    @Json(name = "server_name") val serverName: String,
    @Json(name = "vps_provider") val vpsProvider: String,
    @Json(name = "os") val os: String,
    @Json(name = "specs") val specs: String,
    @Json(name = "database") val database: String,
    @Json(name = "jwt_auth") val jwtAuth: String,
    @Json(name = "timestamp") val timestamp: String
)
