/*
 * A request to rent a sponsored ad slot on one of the app's screens.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * createdAt is filled in when the object is built, formatted in UTC as yyyy-MM-dd'T'HH:mm:ss with
 * no zone suffix or milliseconds. Moshi's generated adapter also falls back to this default when
 * parsed JSON lacks created_at.
 */
@JsonClass(generateAdapter = true)
data class HostartsAdRentalRequest(
    @Json(name = "company_name") val companyName: String,
    @Json(name = "contact_person") val contactPerson: String,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "wilaya") val wilaya: String,
    @Json(name = "business_sector") val businessSector: String,
    @Json(name = "duration") val duration: String,
    @Json(name = "slot_number") val slotNumber: Int,
    @Json(name = "screen_name") val screenName: String,
    @Json(name = "created_at") val createdAt: String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()),
)
