/*
 * Converts OpenMeteoCurrent to and from JSON with Moshi, mapping the snake_case keys to the Kotlin
 * properties. fromJson walks the object once and matches each name against a prebuilt options
 * table. It hands each value to a boxed Double or Int adapter, then builds the class from whatever
 * it found. toJson writes all four keys in a fixed order through the same adapters.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "ABSENCE_OF_NULL_CHECKS",
)
public class OpenMeteoCurrentJsonAdapter(moshi: Moshi) : JsonAdapter<OpenMeteoCurrent>() {
    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson rely on it, so a new key must be appended here and in that when together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("temperature_2m",
	        "relative_humidity_2m", "weather_code", "wind_speed_10m")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
	        emptySet(), "temperature")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
	        emptySet(), "humidity")

    /**
     * The capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
	        append("GeneratedJsonAdapter(").append("OpenMeteoCurrent").append(')')
	    }

    public override fun fromJson(reader: JsonReader): OpenMeteoCurrent {
        var temperature: Double? = null
        var humidity: Int? = null
        var weatherCode: Int? = null
        var windSpeed: Double? = null
        reader.beginObject()
        // A key absent from the input leaves its variable null, and a repeated key keeps the last
        // value read.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> temperature = this.nullableDoubleAdapter.fromJson(reader)
                1 -> humidity = this.nullableIntAdapter.fromJson(reader)
                2 -> weatherCode = this.nullableIntAdapter.fromJson(reader)
                3 -> windSpeed = this.nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpenMeteoCurrent(
            temperature = temperature,
            humidity = humidity,
            weatherCode = weatherCode,
            windSpeed = windSpeed,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OpenMeteoCurrent?) {
        // Only a null value as a whole is rejected; null properties go to the field adapters like
        // any other value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("temperature_2m")
        this.nullableDoubleAdapter.toJson(writer, value_.temperature)
        writer.name("relative_humidity_2m")
        this.nullableIntAdapter.toJson(writer, value_.humidity)
        writer.name("weather_code")
        this.nullableIntAdapter.toJson(writer, value_.weatherCode)
        writer.name("wind_speed_10m")
        this.nullableDoubleAdapter.toJson(writer, value_.windSpeed)
        writer.endObject()
    }
}
