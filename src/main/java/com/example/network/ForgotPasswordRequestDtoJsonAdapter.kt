/*
 * Reads and writes ForgotPasswordRequestDto as a JSON object with one required email key, skipping
 * any other keys. fromJson needs no bit mask because the email must be present, and toJson emits
 * only that key.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForgotPasswordRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForgotPasswordRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "email")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ForgotPasswordRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ForgotPasswordRequestDto {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only known key; -1 covers every other name, whose value is skipped
            // whole, nested objects included.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for email fails here at once and reports both the Kotlin and the
                    // JSON name.
                    email = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("email", "email", reader)
                }
            }
        }
        reader.endObject()
        // An object with no email key, such as {}, reaches this line with email still null and
        // throws missingProperty.
        return ForgotPasswordRequestDto(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null DTO has already thrown above, so an object is written only for a real value.
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
