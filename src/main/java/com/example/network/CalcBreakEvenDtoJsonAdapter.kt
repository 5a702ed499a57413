/*
 * Converts CalcBreakEvenDto to and from a JSON object with the keys label_ar, value, unit_ar and
 * extra_ar. Missing keys fall back to the data class defaults through a bitmask passed to Kotlin's
 * defaults constructor. A key that is present but holds null fails for the three non-null fields
 * and is accepted only for extra_ar. Unknown keys are skipped, and a repeated key keeps its last
 * value. toJson writes all four keys in declaration order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcBreakEvenDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalcBreakEvenDto>() {
  /**
   * Capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CalcBreakEvenDto").append(')')
    }


  private val options: JsonReader.Options = JsonReader.Options.of("label_ar", "value", "unit_ar",
      "extra_ar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "labelAr")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "extraAr")

  @Volatile
  private var constructorRef: Constructor<CalcBreakEvenDto>? = null

  public override fun fromJson(reader: JsonReader): CalcBreakEvenDto {
    var labelAr: String? = null
    // The primitive 0.0 is passed even when value is absent, but the still-set bit 1 makes the
    // constructor ignore it and apply its own default.
    var value_: Double = 0.0
    var unitAr: String? = null
    var extraAr: String? = null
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
          value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // unitAr
          unitAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitAr", "unit_ar",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // extraAr
          extraAr = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all four keys gives 0xfffffff0. Without unit_ar only bits 0, 1 and 3 are cleared,
    // leaving 0xfffffff4, so the reflective path fills unitAr with its default empty string.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalcBreakEvenDto(
        labelAr = labelAr!!,
        value = value_,
        unitAr = unitAr!!,
        extraAr = extraAr
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CalcBreakEvenDto> = this.constructorRef ?:
          CalcBreakEvenDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        /* p0 = */ labelAr,
        /* p1 = */ value_,
        /* p2 = */ unitAr,
        /* p3 = */ extraAr,
        /* p4 = */ mask0,
        /* p5 = */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CalcBreakEvenDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("label_ar")
    stringAdapter.toJson(writer, value_.labelAr)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("unit_ar")
    stringAdapter.toJson(writer, value_.unitAr)
    // Whether a null extraAr is written as null or dropped depends on the writer's serializeNulls
    // setting.
    writer.name("extra_ar")
    nullableStringAdapter.toJson(writer, value_.extraAr)
    writer.endObject()
  }
}
