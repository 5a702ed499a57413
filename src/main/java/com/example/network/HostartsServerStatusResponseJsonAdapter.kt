/*
 * Converts between JSON and HostartsServerStatusResponse with no reflection. fromJson walks the
 * object once, matches each key against a prebuilt name table and stores each value in a nullable
 * local. Only after the object closes does it check that all eight fields were seen and build the
 * instance. toJson writes every field back in a fixed key order through one shared string adapter.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsServerStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostartsServerStatusResponse>() {
    /**
     * The key order here fixes the indices that selectName returns, so each branch in fromJson
     * must keep the same position as its key in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "server_name", "vps_provider", "os",
            "specs", "database", "jwt_auth", "timestamp")

    /**
     * All eight fields share this one string adapter, because every branch below calls it; the
     * "status" argument does not limit which keys it reads.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    public override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("HostartsServerStatusResponse").append(')')
        }

    /**
     * If a key repeats, the later value overwrites the earlier one, since each branch simply
     * reassigns its local.
     */
    public override fun fromJson(reader: JsonReader): HostartsServerStatusResponse {
        var status: String? = null
        var serverName: String? = null
        var vpsProvider: String? = null
        var os: String? = null
        var specs: String? = null
        var database: String? = null
        var jwtAuth: String? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching index from options, or -1 for any key that options
            // does not list.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. For example, {"status": null} throws here,
                // before the remaining keys are read.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> serverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverName",
                        "server_name", reader)
                2 -> vpsProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vpsProvider",
                        "vps_provider", reader)
                3 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os",
                        reader)
                4 -> specs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specs",
                        "specs", reader)
                5 -> database = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("database",
                        "database", reader)
                6 -> jwtAuth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jwtAuth",
                        "jwt_auth", reader)
                7 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unknown key, and skipValue drops its whole value,
                    // including any nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen in the loop is still null here and raises missingProperty. For
        // example, an object with every key except "timestamp" fails on that one field.
        return HostartsServerStatusResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            serverName = serverName ?: throw Util.missingProperty("serverName", "server_name", reader),
            vpsProvider = vpsProvider ?: throw Util.missingProperty("vpsProvider", "vps_provider", reader),
            os = os ?: throw Util.missingProperty("os", "os", reader),
            specs = specs ?: throw Util.missingProperty("specs", "specs", reader),
            database = database ?: throw Util.missingProperty("database", "database", reader),
            jwtAuth = jwtAuth ?: throw Util.missingProperty("jwtAuth", "jwt_auth", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HostartsServerStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("server_name")
        stringAdapter.toJson(writer, value_.serverName)
        writer.name("vps_provider")
        stringAdapter.toJson(writer, value_.vpsProvider)
        writer.name("os")
        stringAdapter.toJson(writer, value_.os)
        writer.name("specs")
        stringAdapter.toJson(writer, value_.specs)
        writer.name("database")
        stringAdapter.toJson(writer, value_.database)
        writer.name("jwt_auth")
        stringAdapter.toJson(writer, value_.jwtAuth)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
