/*
 * Reads and writes CalcAssumptionDto as a JSON object whose two string keys, label_ar and value,
 * must not be null when present. fromJson walks the object once and records the keys it has seen
 * in the bitmask mask0. If every key was present, it calls the plain constructor. Otherwise it
 * calls a cached, reflectively found Kotlin defaults constructor. toJson always writes both keys
 * in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcAssumptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalcAssumptionDto>() {
  /**
   * Capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CalcAssumptionDto").append(')')
    }


  /**
   * selectName returns the index in this list, so 0 means label_ar and 1 means value; any other
   * key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label_ar", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "labelAr")

  @Volatile
  private var constructorRef: Constructor<CalcAssumptionDto>? = null

  public override fun fromJson(reader: JsonReader): CalcAssumptionDto {
    var labelAr: String? = null
    var value_: String? = null
    // mask0 starts with all bits set, and reading key i clears bit i. A bit still set later tells
    // the defaults constructor to use that parameter's own default and ignore the argument passed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // labelAr
          labelAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelAr",
              "label_ar", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // value
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves 0xfffffffc. If only label_ar is present, the mask is 0xfffffffe, so
    // this branch is skipped and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalcAssumptionDto(
        labelAr = labelAr!!,
        value = value_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CalcAssumptionDto> = this.constructorRef ?:
          CalcAssumptionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is looked up on the first incomplete object and reused after that;
          // @Volatile makes the stored reference visible to other threads.
          this.constructorRef = it }
      return localConstructor.newInstance(
        /* p0 = */ labelAr,
        /* p1 = */ value_,
        /* p2 = */ mask0,
        /* p3 = */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CalcAssumptionDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("label_ar")
    stringAdapter.toJson(writer, value_.labelAr)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
