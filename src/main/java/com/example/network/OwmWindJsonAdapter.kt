/*
 * Converts the "wind" JSON object to and from OwmWind. fromJson reads only the "speed" key through
 * a nullable Double adapter and skips every other key. If speed never appears, the result holds
 * null. toJson always writes a single "speed" name, so any other keys present in the input are
 * lost on a round trip.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [com.example.network.OwmWind].
 */
class OwmWindJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OwmWind>() {
    /**
     * With a single name, selectName can only return 0 or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "speed",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "speed")

    override fun toString(): String = "GeneratedJsonAdapter(OwmWind)"

    override fun fromJson(reader: JsonReader): OwmWind {
        var speed: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "speed" key keeps the last value read.
            when (reader.selectName(options)) {
                0 -> speed = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OwmWind(
            speed = speed,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwmWind?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("speed")
        nullableDoubleAdapter.toJson(writer, value_.speed)
        writer.endObject()
    }
}
