/*
 * Converts HostartsHealthResponse to and from JSON. fromJson matches each key to an index and
 * requires only status. The other four fields stay null when their key is absent or holds null,
 * and unknown keys are skipped. toJson writes all five keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [HostartsHealthResponse].
 */
class HostartsHealthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HostartsHealthResponse>() {

    /**
     * Indices 0 to 4, in this order, are the cases handled by the when in fromJson, so the two
     * must change together.
     */
    private val options = JsonReader.Options.of(
        "status",
        "service",
        "provider",
        "os",
        "timestamp",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "service")

    /**
     * A capacity of 44 is the exact length of the result: 21 for the prefix, 22 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HostartsHealthResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HostartsHealthResponse {
        var status: String? = null
        var service: String? = null
        var provider: String? = null
        var os: String? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A status key that is present but null fails here; a status key that never
                // appears fails after the loop instead.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> service = nullableStringAdapter.fromJson(reader)
                2 -> provider = nullableStringAdapter.fromJson(reader)
                3 -> os = nullableStringAdapter.fromJson(reader)
                4 -> timestamp = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key has its name and value skipped together, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HostartsHealthResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            service = service,
            provider = provider,
            os = os,
            timestamp = timestamp,
        )
    }

    override fun toJson(writer: JsonWriter, value: HostartsHealthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("service")
        // Null values are passed on to the writer; whether the member then appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.service)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value.provider)
        writer.name("os")
        nullableStringAdapter.toJson(writer, value.os)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
