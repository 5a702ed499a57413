/*
 * Holds a required status, an integer synced_count, a sync ID and a timestamp, which is kept as a
 * plain string.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostartsSyncPushResponse(
    @Json(name = "status") val status: String,
    @Json(name = "synced_count") val syncedCount: Int,
    @Json(name = "sync_id") val syncId: String,
    @Json(name = "timestamp") val timestamp: String
)
