/*
 * Converts ReportIn to and from JSON with the keys "kind", "item_id" and "reason". Only reason has
 * a mask bit, because it is the only parameter with a default. A missing kind or item_id always
 * fails, on both the direct path and the reflective path. fromJson collects values in any key
 * order and checks which fields are present only after endObject. toJson always writes all three
 * keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReportInJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportIn>() {
  /**
   * Key positions map to the when branches below: kind 0, item_id 1, reason 2; the JSON key
   * "item_id" feeds the Kotlin property itemId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "item_id", "reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "itemId")

  @Volatile
  private var constructorRef: Constructor<ReportIn>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReportIn)"

  override fun fromJson(reader: JsonReader): ReportIn {
    var kind: String? = null
    var itemId: Long? = null
    var reason: String? = null
    // Only bit 2 is ever cleared, when reason is read; bits 0 and 1 stay set because kind and
    // itemId have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // kind
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> {
          // itemId
          itemId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "item_id",
              reader)
        }
        2 -> {
          // reason
          reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"kind":"spam","item_id":7,"reason":"x"} clears bit 2, giving 0xfffffffb and the
    // direct call; without "reason", mask0 stays -1 and the defaults constructor fills reason with
    // "".
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReportIn(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
        reason = reason!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReportIn> = this.constructorRef ?:
          ReportIn::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // reason may be null here, but only when its mask bit is set, in which case the constructor
      // ignores it.
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
          reason,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ReportIn?) {
    // A null top-level value is rejected; callers that need nullable output must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value.kind)
    writer.name("item_id")
    longAdapter.toJson(writer, value.itemId)
    writer.name("reason")
    stringAdapter.toJson(writer, value.reason)
    writer.endObject()
  }
}
