/*
 * Reads and writes CheckoutIn as a JSON object with one plan_id key, and skips any other keys on
 * read.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CheckoutInJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckoutIn>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plan_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "planId")

  override fun fromJson(reader: JsonReader): CheckoutIn {
    var planId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null plan_id fails here with unexpectedNull, which is a different error from
        // the missingProperty raised below when the key never appears.
        0 -> planId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId",
            "plan_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The class has no defaults, so it is built directly without a mask or reflective constructor;
    // when keys repeat, the last plan_id wins.
    return CheckoutIn(
      planId = planId ?: throw Util.missingProperty("planId", "plan_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CheckoutIn?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan_id")
    stringAdapter.toJson(writer, value.planId)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CheckoutIn").append(')') }
}
