/*
 * Decodes and encodes the whole weather response by delegating each nested part to another adapter
 * taken from the same Moshi instance. The constructor looks up an adapter for OwmMain, for a List
 * of OwmWeatherDescription, for OwmWind and for String. fromJson walks the top-level keys, hands
 * each recognised value to its adapter, and skips everything else. toJson writes the four names in
 * a fixed order, so the writer's output can differ in key order from the input.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Adapter for [com.example.network.OwmWeatherResponse].
 */
class OwmWeatherResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OwmWeatherResponse>() {
    /**
     * Indices 0 to 3 are the branch numbers used in fromJson; adding a field means extending this
     * list and the when together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "main",
        "weather",
        "wind",
        "name",
    )

    private val nullableOwmMainAdapter: JsonAdapter<OwmMain?> =
        moshi.adapter(OwmMain::class.java, emptySet(), "main")
    /**
     * Types.newParameterizedType builds the generic List<OwmWeatherDescription> type, so Moshi
     * supplies a list adapter that reads a JSON array element by element with the element type's
     * adapter.
     */
    private val nullableListOfOwmWeatherDescriptionAdapter: JsonAdapter<List<OwmWeatherDescription>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OwmWeatherDescription::class.java),
            emptySet(),
            "weather",
        )
    /**
     * Like the other member adapters, this one is resolved once at construction and reused for
     * every call.
     */
    private val nullableOwmWindAdapter: JsonAdapter<OwmWind?> =
        moshi.adapter(OwmWind::class.java, emptySet(), "wind")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(OwmWeatherResponse)"

    override fun fromJson(reader: JsonReader): OwmWeatherResponse {
        var main: OwmMain? = null
        var weather: List<OwmWeatherDescription>? = null
        var wind: OwmWind? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each nested adapter consumes its whole value, whether an object, an array or a
            // string, leaving the reader at the next key.
            when (reader.selectName(options)) {
                0 -> main = nullableOwmMainAdapter.fromJson(reader)
                1 -> weather = nullableListOfOwmWeatherDescriptionAdapter.fromJson(reader)
                2 -> wind = nullableOwmWindAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // skipValue discards an unknown value of any shape, including nested objects
                    // and arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OwmWeatherResponse(
            main = main,
            weather = weather,
            wind = wind,
            name = name,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwmWeatherResponse?) {
        // Only a null top-level value throws here; null properties inside it are passed to their
        // own adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("main")
        nullableOwmMainAdapter.toJson(writer, value_.main)
        writer.name("weather")
        nullableListOfOwmWeatherDescriptionAdapter.toJson(writer, value_.weather)
        writer.name("wind")
        nullableOwmWindAdapter.toJson(writer, value_.wind)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
