/*
 * Converts ActivateTestSubscriptionRequestDto to and from a JSON object with one required plan_id
 * string. fromJson matches each key against the options table, hands the plan_id value to a String
 * adapter obtained from Moshi, and skips every other key. toJson writes that single key back out.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ActivateTestSubscriptionRequestDto] with Moshi.
 */
@OptIn(ExperimentalStdlibApi::class)
public class ActivateTestSubscriptionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActivateTestSubscriptionRequestDto>() {
  /**
   * selectName returns 0 for plan_id and -1 for any other key, which selects the branch in the
   * when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plan_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "planId")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ActivateTestSubscriptionRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ActivateTestSubscriptionRequestDto {
    var planId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for plan_id throws here instead of being treated as an absent key.
        0 -> planId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId",
            "plan_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If plan_id never appeared, planId is still null and this throws a missing-property error,
    // e.g. for the input {}.
    return ActivateTestSubscriptionRequestDto(
      planId = planId ?: throw Util.missingProperty("planId", "plan_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivateTestSubscriptionRequestDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan_id")
    this.stringAdapter.toJson(writer, value_.planId)
    writer.endObject()
  }
}
