/*
 * Reads and writes HostartsSyncPushRequest as JSON with two adapters: a shared string adapter for
 * client_id and batch_type, and a list-of-maps adapter for records. fromJson collects keys in any
 * order into nullable locals. It then requires client_id and records, but uses "PUSH" for
 * batch_type when that key never appeared.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HostartsSyncPushRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostartsSyncPushRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "records", "batch_type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "clientId")

    /**
     * This adapter is built from a parameterized List<Map<String, String>> type, so Moshi resolves
     * the element and map types rather than raw collections.
     */
    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java)), emptySet(), "records")

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("HostartsSyncPushRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): HostartsSyncPushRequest {
        var clientId: String? = null
        var records: List<Map<String, String>>? = null
        var batchType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                        "client_id", reader)
                1 -> records = listOfMapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("records", "records", reader)
                // Absent and null differ here: omitting batch_type gives "PUSH", but
                // {"batch_type": null} throws unexpectedNull.
                2 -> batchType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batchType",
                        "batch_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together discard an unrecognized key and its entire
                    // value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only client_id and records can raise missingProperty. For example,
        // {"client_id":"a","records":[]} yields batchType "PUSH".
        return HostartsSyncPushRequest(
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            records = records ?: throw Util.missingProperty("records", "records", reader),
            batchType = batchType ?: "PUSH"
        )
    }

    /**
     * batch_type is always written, so a defaulted "PUSH" appears explicitly in the output.
     */
    public override fun toJson(writer: JsonWriter, value_: HostartsSyncPushRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("records")
        listOfMapOfStringStringAdapter.toJson(writer, value_.records)
        writer.name("batch_type")
        stringAdapter.toJson(writer, value_.batchType)
        writer.endObject()
    }
}
