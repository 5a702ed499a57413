/*
 * Converts OpenMeteoResponse to and from a JSON object, passing the nested current value through
 * an adapter that the Moshi instance supplies when this adapter is built.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpenMeteoResponseJsonAdapter : JsonAdapter<OpenMeteoResponse> {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "current"
    )

    private val currentAdapter: JsonAdapter<OpenMeteoCurrent?>

    public constructor(
        moshi: Moshi,
    ) {
        val currentType = OpenMeteoCurrent::class.java
        currentAdapter = moshi.adapter<OpenMeteoCurrent?>(currentType, emptySet(), "current")
    }

    override fun fromJson(reader: JsonReader): OpenMeteoResponse {
        // Remains null if the current key never appears.
        var current: OpenMeteoCurrent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for current, the single option, and -1 for every other key.
            when (reader.selectName(this.options)) {
                0 -> current = this.currentAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is consumed with its value, so fields outside the model don't
                    // interrupt reading.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        return OpenMeteoResponse(
            current = current,
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenMeteoResponse?) {
        if (value == null) {
            // Null top-level values throw here; writing null output needs a wrapped adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        this.currentAdapter.toJson(writer, value.current)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OpenMeteoResponse").append(')')
    }
}
