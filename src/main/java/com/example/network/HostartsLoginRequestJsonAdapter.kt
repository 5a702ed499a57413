/*
 * Converts HostartsLoginRequest to and from a JSON object with the keys email and password.
 * fromJson walks the object once. It matches each name against options and reads the value through
 * the shared string adapter, then builds the request only after the closing brace. toJson writes
 * the two keys in a fixed order through the same adapter. A null value or a missing key ends
 * reading with an exception instead of a default.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsLoginRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostartsLoginRequest>() {

    /**
     * Index order here must match the when branches in fromJson, where email is 0 and password is
     * 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Capacity 42 is the exact length of the result: 20 characters for each name plus the two
     * parentheses.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter").append("(").append("HostartsLoginRequest").append(")")
    }

    override fun fromJson(reader: JsonReader): HostartsLoginRequest {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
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
        return HostartsLoginRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HostartsLoginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
