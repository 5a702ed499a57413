/*
 * Converts CalcRowDto to and from JSON with snake_case keys. label_ar and unit_ar must be non-null
 * strings when present, while qty, cost_da and note_ar accept JSON null. fromJson clears one mask
 * bit per key read and calls the constructor directly when all five arrived; otherwise it goes
 * through the cached default-argument constructor so missing keys take their declared defaults.
 * toJson writes the five keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CalcRowDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalcRowDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label_ar", "qty", "unit_ar",
      "cost_da", "note_ar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "labelAr")

  /**
   * Asking for the boxed Double type gives an adapter that reads JSON null as null for qty and
   * cost_da instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "qty")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "noteAr")

  @Volatile
  private var constructorRef: Constructor<CalcRowDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CalcRowDto)"

  public override fun fromJson(reader: JsonReader): CalcRowDto {
    var labelAr: String? = null
    var qty: Double? = null
    var unitAr: String? = null
    var costDa: Double? = null
    var noteAr: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          labelAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelAr",
              "label_ar", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null is stored as null and clears bit 1 just as a number would;
          // because the declared default is also null, an absent qty ends with the same value.
          qty = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          unitAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitAr", "unit_ar",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          costDa = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          noteAr = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are cleared, so all five keys were read. Example: a row with
    // only label_ar and qty leaves mask0 = 0xfffffffc, so unit_ar falls back to "" and cost_da and
    // note_ar to null through the default-argument constructor.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return CalcRowDto(
        labelAr = labelAr!!,
        qty = qty,
        unitAr = unitAr!!,
        costDa = costDa,
        noteAr = noteAr
      )
    } else {
      // Boxed Double types match the nullable Double? parameters in the constructor signature; the
      // Int mask and the marker type follow.
      val localConstructorRef = this.constructorRef 
          ?: CalcRowDto::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructorRef.newInstance(
          labelAr,
          qty,
          unitAr,
          costDa,
          noteAr,
          mask0,
          null
      )
    }
  }

  /**
   * Null properties are handed to their nullable adapters, so whether they appear in the output
   * depends on the writer's null handling.
   */
  public override fun toJson(writer: JsonWriter, value_: CalcRowDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label_ar")
    stringAdapter.toJson(writer, value_.labelAr)
    writer.name("qty")
    nullableDoubleAdapter.toJson(writer, value_.qty)
    writer.name("unit_ar")
    stringAdapter.toJson(writer, value_.unitAr)
    writer.name("cost_da")
    nullableDoubleAdapter.toJson(writer, value_.costDa)
    writer.name("note_ar")
    nullableStringAdapter.toJson(writer, value_.noteAr)
    writer.endObject()
  }
}
