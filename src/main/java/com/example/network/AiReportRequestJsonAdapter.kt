/*
 * Converts AiReportRequest to and from a JSON object with the keys answer, reason and prompt.
 * fromJson reads each known key through one shared String adapter and records in a bit mask which
 * defaulted fields were present. It then builds the object with the plain constructor or with a
 * cached reflective one that fills in defaults, and toJson always writes all three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AiReportRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AiReportRequest>() {
  /**
   * The order of the names fixes the indices that selectName returns: 0 for answer, 1 for reason
   * and 2 for prompt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("answer", "reason", "prompt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answer")

  /**
   * The constructor is cached after the first lookup, and a race between threads only repeats the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AiReportRequest>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(AiReportRequest)"

  public override fun fromJson(reader: JsonReader): AiReportRequest {
    var answer1: String? = null
    var reason1: String? = null
    var prompt1: String? = null
    // The mask starts with every bit set, and bit 1 or bit 2 is cleared when reason or prompt is
    // read; a bit that stays set means that field takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          answer1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer",
              "answer", reader)
        }
        1 -> {
          reason1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
              "reason", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          prompt1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt",
              "prompt", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch needs both reason and prompt;
    // with only reason read, the mask is 0xfffffffd and the reflective path runs.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AiReportRequest(
        answer = answer1 ?: throw Util.missingProperty("answer", "answer", reader),
        reason = reason1 as String,
        prompt = prompt1 as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AiReportRequest> = this.constructorRef ?:
          AiReportRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // answer has no default, so a missing answer throws on both paths, while an absent reason or
      // prompt is passed as null and its mask bit selects the default.
      return localConstructor.newInstance(
          answer1 ?: throw Util.missingProperty("answer", "answer", reader),
          reason1,
          prompt1,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AiReportRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answer")
    stringAdapter.toJson(writer, value.answer)
    writer.name("reason")
    stringAdapter.toJson(writer, value.reason)
    writer.name("prompt")
    stringAdapter.toJson(writer, value.prompt)
    writer.endObject()
  }
}
