/*
 * Converts HostartsRefreshTokenRequest to and from a single-key JSON object. fromJson reads the
 * whole object, taking refresh_token through the string adapter and skipping any other key, then
 * requires that the token was seen. toJson writes just that key.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsRefreshTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostartsRefreshTokenRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refreshToken")

    /**
     * Capacity 49 equals the result's length: 20 + 2 + 27 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter").append("(").append("HostartsRefreshTokenRequest").append(")")
    }

    override fun fromJson(reader: JsonReader): HostartsRefreshTokenRequest {
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated refresh_token key overwrites the earlier value, while a null result
                // fails immediately.
                0 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no refresh_token, including an empty one, fails here after endObject.
        return HostartsRefreshTokenRequest(
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refresh_token", reader)
        )
    }

    /**
     * Null input throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: HostartsRefreshTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
