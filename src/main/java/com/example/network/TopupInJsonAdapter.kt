/*
 * Reads and writes TopupIn through Moshi's streaming API. fromJson collects amount_dzd from the
 * object, skips unknown keys and builds TopupIn directly, since the field has no default; toJson
 * writes that single key.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopupInJsonAdapter(moshi: Moshi) : JsonAdapter<TopupIn>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount_dzd")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amountDzd")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("TopupIn").append(')') }

  override fun fromJson(reader: JsonReader): TopupIn {
    var amountDzd: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here, an error distinct from the missing-key error raised below.
        0 -> amountDzd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountDzd",
            "amount_dzd", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing amount_dzd raises a missing-property error naming both the Kotlin and the JSON
    // names.
    return TopupIn(
        amountDzd = amountDzd ?: throw Util.missingProperty("amountDzd", "amount_dzd", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopupIn?) {
    // Null values are refused here; wrapping the adapter with nullSafe() lets null be written as
    // JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount_dzd")
    intAdapter.toJson(writer, value_.amountDzd)
    writer.endObject()
  }
}
