/*
 * Converts JSON objects with the keys "title", "why" and "how" into AdviceTaskDto and back,
 * reading and writing every value through Moshi's String adapter. fromJson accepts the keys in any
 * order, skips unknown ones and records in a bitmask which of the three it saw. If all three were
 * present it calls the plain constructor. Otherwise it passes the values and the mask to a
 * constructor taking that mask, found by reflection. The only shared mutable state is that cached
 * constructor, and toJson always writes all three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AdviceTaskDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdviceTaskDto>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches in fromJson; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "why", "how")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Volatile makes a constructor cached by one thread visible to the others; two threads may both
   * look it up, which only repeats the reflection work.
   */
  @Volatile
  private var constructorRef: Constructor<AdviceTaskDto>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AdviceTaskDto").append(')') }

  public override fun fromJson(reader: JsonReader): AdviceTaskDto {
    var title: String? = null
    var why: String? = null
    var how: String? = null
    // All bits start set, and reading a field clears its bit: title is bit 0, why is bit 1 and how
    // is bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here with a message naming the field and the reader's
          // path, so null never reaches the DTO.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          why = stringAdapter.fromJson(reader)
          if (why == null) {
            throw Util.unexpectedNull("why", "why", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          how = stringAdapter.fromJson(reader)
          if (how == null) {
            throw Util.unexpectedNull("how", "how", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three fields gives -1 and ~7, which is 0xFFFFFFF8. With only title and how, the
    // mask is 0xFFFFFFFA, and the set bit 1 sends why down the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdviceTaskDto(
          title = title!!,
          why = why!!,
          how = how!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AdviceTaskDto> = this.constructorRef
          ?: AdviceTaskDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      return localConstructor.newInstance(
          title,
          why,
          how,
          mask0,
          null
      ) as AdviceTaskDto
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null must wrap
   * the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: AdviceTaskDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("why")
    stringAdapter.toJson(writer, value_.why)
    writer.name("how")
    stringAdapter.toJson(writer, value_.how)
    writer.endObject()
  }
}
