/*
 * Reads and writes HostartsSyncPushResponse; every key is required.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsSyncPushResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostartsSyncPushResponse>() {
  /**
   * The order of these names fixes the indices selectName returns below: 0 status, 1 synced_count,
   * 2 sync_id, 3 timestamp. Reordering them without renumbering the when branches would put values
   * into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "synced_count", "sync_id", "timestamp")

  /**
   * One String adapter serves status, sync_id and timestamp.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "syncedCount")

  override fun toString(): String = "GeneratedJsonAdapter(HostartsSyncPushResponse)"

  override fun fromJson(reader: JsonReader): HostartsSyncPushResponse {
    // Each property starts as null, so after the object is read a null can only mean the key never
    // appeared.
    var status: String? = null
    var syncedCount: Int? = null
    var syncId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key present with a JSON null throws here through unexpectedNull, before the
        // missing-key check at the end. A repeated key simply overwrites the earlier value.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> syncedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syncedCount", "synced_count", reader)
        2 -> syncId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syncId", "sync_id", reader)
        3 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
      }
    }
    reader.endObject()
    // Any key that never appeared makes missingProperty throw, so a body like {"status":"ok"}
    // without synced_count fails rather than yielding a partial response.
    return HostartsSyncPushResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        syncedCount = syncedCount ?: throw Util.missingProperty("syncedCount", "synced_count", reader),
        syncId = syncId ?: throw Util.missingProperty("syncId", "sync_id", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: HostartsSyncPushResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("synced_count")
    intAdapter.toJson(writer, value_.syncedCount)
    writer.name("sync_id")
    stringAdapter.toJson(writer, value_.syncId)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
