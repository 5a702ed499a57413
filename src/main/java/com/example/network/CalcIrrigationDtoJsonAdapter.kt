/*
 * Converts CalcIrrigationDto to and from a JSON object with the names key, label_ar and
 * efficiency. fromJson matches each name against the options table and reads its value with the
 * string or double adapter. For each field it sees, it clears one bit of a mask, and the final
 * mask chooses between a direct constructor call and a cached reflective defaults constructor.
 * toJson always writes all three names, in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcIrrigationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalcIrrigationDto>() {
  /**
   * The index order here is what the when branches in fromJson rely on: 0 is key, 1 is label_ar, 2
   * is efficiency, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label_ar",
      "efficiency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "efficiency")

  /**
   * Caches the reflective constructor lookup across calls; because it is volatile, a thread sees
   * either null, and repeats the lookup, or a fully set reference.
   */
  @Volatile
  private var constructorRef: Constructor<CalcIrrigationDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CalcIrrigationDto").append(')') }

  override fun fromJson(reader: JsonReader): CalcIrrigationDto {
    var key: String? = null
    var labelAr: String? = null
    var efficiency: Double? = 0.0
    // Bit 0 tracks key, bit 1 label_ar and bit 2 efficiency, and a set bit means that name never
    // appeared, so starting at -1 marks every field as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 for names not in options, so extra fields and their whole values
          // are skipped without error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = stringAdapter.fromJson(reader)
          if (key == null) {
            throw Util.unexpectedNull("key", "key", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          labelAr = stringAdapter.fromJson(reader)
          if (labelAr == null) {
            throw Util.unexpectedNull("labelAr", "label_ar", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          efficiency = doubleAdapter.fromJson(reader)
          if (efficiency == null) {
            throw Util.unexpectedNull("efficiency", "efficiency", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only key and label_ar arrive, the mask becomes -1 with bits 0 and 1 cleared,
    // which is 0xfffffffc. That is not 0xfffffff8, so the reflective path runs, and the still-set
    // bit 2 makes the constructor use efficiency's default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalcIrrigationDto(
        key = key!!,
        labelAr = labelAr!!,
        efficiency = efficiency!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: CalcIrrigationDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          key,
          labelAr,
          efficiency,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CalcIrrigationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label_ar")
    stringAdapter.toJson(writer, value_.labelAr)
    writer.name("efficiency")
    doubleAdapter.toJson(writer, value_.efficiency)
    writer.endObject()
  }
}
