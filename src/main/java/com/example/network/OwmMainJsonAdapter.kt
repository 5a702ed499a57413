/*
 * Converts the "main" JSON object to and from OwmMain using Moshi's streaming reader and writer.
 * fromJson walks the object's keys, matches each one by index against the four names in options,
 * and passes its value to a shared Double or Int adapter. Unknown keys are skipped, and any key
 * that is absent leaves its property null. toJson always writes all four names in one fixed order,
 * delegating each value to the same adapters, so a null property is still written under its name.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [com.example.network.OwmMain].
 */
class OwmMainJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OwmMain>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering or
     * inserting a name means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "temp",
        "feels_like",
        "humidity",
        "pressure",
    )

    /**
     * One adapter serves both temp and feels_like; the boxed javaObjectType is what allows a null
     * Double, and the last argument only labels the field in error messages.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "temp")
    /**
     * Shared by humidity and pressure, so both go through Moshi's Int reading rather than the
     * Double path.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "humidity")

    override fun toString(): String = "GeneratedJsonAdapter(OwmMain)"

    override fun fromJson(reader: JsonReader): OwmMain {
        var temp: Double? = null
        var feelsLike: Double? = null
        var humidity: Int? = null
        var pressure: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index, or -1 for a name not in options; in the -1
            // case the name is not consumed, which is why skipName must run before skipValue.
            when (reader.selectName(options)) {
                // If a key appears twice, the later value wins because each branch simply
                // reassigns.
                0 -> temp = nullableDoubleAdapter.fromJson(reader)
                1 -> feelsLike = nullableDoubleAdapter.fromJson(reader)
                2 -> humidity = nullableIntAdapter.fromJson(reader)
                3 -> pressure = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OwmMain(
            temp = temp,
            feelsLike = feelsLike,
            humidity = humidity,
            pressure = pressure,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwmMain?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("temp")
        nullableDoubleAdapter.toJson(writer, value_.temp)
        writer.name("feels_like")
        nullableDoubleAdapter.toJson(writer, value_.feelsLike)
        writer.name("humidity")
        nullableIntAdapter.toJson(writer, value_.humidity)
        writer.name("pressure")
        nullableIntAdapter.toJson(writer, value_.pressure)
        writer.endObject()
    }
}
