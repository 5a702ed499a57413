/*
 * Converts OpenMeteoDaily to and from JSON with Moshi. Three list adapters, each built once from a
 * parameterized List type, cover strings, nullable Ints and nullable Doubles, and the four Double
 * series share one adapter. fromJson scans the object once, dispatches each recognised key by its
 * options index, skips the rest, then constructs the class. toJson writes all six keys in a fixed
 * order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "ABSENCE_OF_NULL_CHECKS",
)
public class OpenMeteoDailyJsonAdapter(moshi: Moshi) : JsonAdapter<OpenMeteoDaily>() {
    /**
     * Indices 0 to 5 here must line up with the when branches in fromJson; for example,
     * precipitation_sum is 4 and fills precipitation.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "weather_code",
	        "temperature_2m_max", "temperature_2m_min", "precipitation_sum", "wind_speed_10m_max")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
	        String::class.java), emptySet(), "time")

    /**
     * Int::class.javaObjectType asks for boxed Integer elements, so a JSON null inside the array
     * can be held as a null entry.
     */
    private val nullableListOfNullableIntAdapter: JsonAdapter<List<Int?>?> =
	        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
	        emptySet(), "weatherCode")

    private val nullableListOfNullableDoubleAdapter: JsonAdapter<List<Double?>?> =
	        moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
	        emptySet(), "tempMax")

    /**
     * 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(36) {
	        append("GeneratedJsonAdapter(").append("OpenMeteoDaily").append(')')
	    }

    public override fun fromJson(reader: JsonReader): OpenMeteoDaily {
        var time: List<String>? = null
        var weatherCode: List<Int?>? = null
        var tempMax: List<Double?>? = null
        var tempMin: List<Double?>? = null
        var precipitation: List<Double?>? = null
        var windMax: List<Double?>? = null
        reader.beginObject()
        // Each list is read whole by its adapter. Keys that never appear stay null, and a repeated
        // key overwrites the earlier list.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> time = this.nullableListOfStringAdapter.fromJson(reader)
                1 -> weatherCode = this.nullableListOfNullableIntAdapter.fromJson(reader)
                2 -> tempMax = this.nullableListOfNullableDoubleAdapter.fromJson(reader)
                3 -> tempMin = this.nullableListOfNullableDoubleAdapter.fromJson(reader)
                4 -> precipitation = this.nullableListOfNullableDoubleAdapter.fromJson(reader)
                5 -> windMax = this.nullableListOfNullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpenMeteoDaily(
            time = time,
            weatherCode = weatherCode,
            tempMax = tempMax,
            tempMin = tempMin,
            precipitation = precipitation,
            windMax = windMax,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OpenMeteoDaily?) {
        // A null OpenMeteoDaily is refused outright, while null lists inside it pass to the list
        // adapters unchanged.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        this.nullableListOfStringAdapter.toJson(writer, value_.time)
        writer.name("weather_code")
        this.nullableListOfNullableIntAdapter.toJson(writer, value_.weatherCode)
        writer.name("temperature_2m_max")
        this.nullableListOfNullableDoubleAdapter.toJson(writer, value_.tempMax)
        writer.name("temperature_2m_min")
        this.nullableListOfNullableDoubleAdapter.toJson(writer, value_.tempMin)
        writer.name("precipitation_sum")
        this.nullableListOfNullableDoubleAdapter.toJson(writer, value_.precipitation)
        writer.name("wind_speed_10m_max")
        this.nullableListOfNullableDoubleAdapter.toJson(writer, value_.windMax)
        writer.endObject()
    }
}
