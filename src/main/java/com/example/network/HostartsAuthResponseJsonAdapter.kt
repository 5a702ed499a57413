/*
 * Moshi adapter for HostartsAuthResponse. Field names are matched by index against a fixed option
 * list, and the nested objects go to adapters taken from the supplied Moshi. A missing or null
 * field fails the read. Writing emits tokens and then user.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HostartsAuthResponse>() {
    /**
     * selectName returns 0 for tokens, 1 for user and -1 for any other key, so this order must
     * match the when branches.
     */
    private val options = JsonReader.Options.of("tokens", "user")
    private val hostartsTokenResponseAdapter: JsonAdapter<HostartsTokenResponse> =
        moshi.adapter(HostartsTokenResponse::class.java, emptySet(), "tokens")
    private val hostartsUserProfileResponseAdapter: JsonAdapter<HostartsUserProfileResponse> =
        moshi.adapter(HostartsUserProfileResponse::class.java, emptySet(), "user")

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("HostartsAuthResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): HostartsAuthResponse {
        var tokens: HostartsTokenResponse? = null
        var user: HostartsUserProfileResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                // An explicit JSON null throws here, while a key that never appears is caught
                // after the loop.
                0 -> tokens = hostartsTokenResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokens", "tokens", reader)
                1 -> user = hostartsUserProfileResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // both skipped and extra server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // If a key repeats, the last value read is the one kept.
        return HostartsAuthResponse(
            tokens = tokens ?: throw Util.missingProperty("tokens", "tokens", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: HostartsAuthResponse?) {
        if (value == null) {
            // Null is refused here; callers that need null output wrap the adapter with
            // nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("tokens")
        hostartsTokenResponseAdapter.toJson(writer, value.tokens)
        writer.name("user")
        hostartsUserProfileResponseAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
