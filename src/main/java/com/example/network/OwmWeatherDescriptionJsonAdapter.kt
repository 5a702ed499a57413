/*
 * Reads and writes OwmWeatherDescription with Moshi's streaming API. fromJson matches each key by
 * index against options, decodes "main" and "description" through one shared String adapter, and
 * skips any other key. The object is built only after the closing brace is read. toJson always
 * emits both names in the same order, including those whose value is null.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [com.example.network.OwmWeatherDescription].
 */
class OwmWeatherDescriptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OwmWeatherDescription>() {
    /**
     * Index 0 and 1 here must line up with the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "main",
        "description",
    )

    /**
     * A single String adapter serves both fields; "main" only labels it for error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "main")

    override fun toString(): String = "GeneratedJsonAdapter(OwmWeatherDescription)"

    override fun fromJson(reader: JsonReader): OwmWeatherDescription {
        var main: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Key order in the input does not matter, a repeated key keeps its last value, and -1
            // leaves the unknown name unread until skipName consumes it.
            when (reader.selectName(options)) {
                0 -> main = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared reaches the constructor as null, since both locals start out
        // null.
        return OwmWeatherDescription(
            main = main,
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwmWeatherDescription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("main")
        nullableStringAdapter.toJson(writer, value_.main)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
