/*
 * Holds the body of a report: which kind of thing is reported, its id, and a reason that defaults
 * to an empty string.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportIn(
    @Json(name = "kind") val kind: String,
    @Json(name = "item_id") val itemId: Long,
    @Json(name = "reason") val reason: String = "",
)
