/*
 * Reads and writes DeleteAccountRequestDto as a JSON object with one required password key. The
 * property has no default, so fromJson needs no mask or reflection and builds the object directly
 * after the object ends. toJson writes the same single key back.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteAccountRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeleteAccountRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "password")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("DeleteAccountRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): DeleteAccountRequestDto {
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than password are skipped together with their values, so extra fields
            // never cause a failure.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null password throws unexpectedNull. If the key never appears,
                    // missingProperty is thrown after the loop instead. A repeated key keeps the
                    // last value.
                    password = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("password", "password", reader)
                }
            }
        }
        reader.endObject()
        return DeleteAccountRequestDto(
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteAccountRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The password is written as-is, even when empty.
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
