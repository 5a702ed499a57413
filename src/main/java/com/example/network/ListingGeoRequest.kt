/*
 * Carries a listing's id, its kind and a latitude/longitude pair, mapped by Moshi to JSON keys
 * kind, listing_id, lat and lon.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListingGeoRequest(
    @Json(name = "kind") val kind: String,
    @Json(name = "listing_id") val listingId: Long,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lon") val lon: Double
)
