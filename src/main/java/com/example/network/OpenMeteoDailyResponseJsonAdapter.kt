/*
 * Reads and writes OpenMeteoDailyResponse as a JSON object, handing the nested daily value to an
 * adapter fetched from the Moshi instance passed at construction.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpenMeteoDailyResponseJsonAdapter : JsonAdapter<OpenMeteoDailyResponse> {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "daily"
    )

    private val dailyAdapter: JsonAdapter<OpenMeteoDaily?>

    public constructor(
        moshi: Moshi,
    ) {
        val dailyType = OpenMeteoDaily::class.java
        dailyAdapter = moshi.adapter<OpenMeteoDaily?>(dailyType, emptySet(), "daily")
    }

    override fun fromJson(reader: JsonReader): OpenMeteoDailyResponse {
        // Stays null when the object carries no daily key.
        var daily: OpenMeteoDaily? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for the only listed key, daily, and -1 for any other name.
            when (reader.selectName(this.options)) {
                0 -> daily = this.dailyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        return OpenMeteoDailyResponse(
            daily = daily,
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenMeteoDailyResponse?) {
        if (value == null) {
            // A null value is rejected here, so callers that need null output must wrap the
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daily")
        this.dailyAdapter.toJson(writer, value.daily)
        writer.endObject()
    }

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OpenMeteoDailyResponse").append(')')
    }
}
