/*
 * Converts CalcModeDto to and from JSON using the names key, label_ar, irrigated and irrigation.
 * fromJson reads the values into locals and clears a presence bit for each name it sees. After
 * endObject, the mask chooses the direct constructor when all four were present, or otherwise the
 * reflective defaults constructor, whose lookup is cached in constructorRef. toJson writes all
 * four names every time, sending irrigation through the nullable adapter.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcModeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalcModeDto>() {
  /**
   * The positions 0 to 3 in this table are the when branch numbers in fromJson, so reordering
   * names here would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label_ar", "irrigated",
      "irrigation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "irrigated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "irrigation")

  @Volatile
  private var constructorRef: Constructor<CalcModeDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CalcModeDto").append(')') }

  override fun fromJson(reader: JsonReader): CalcModeDto {
    var key: String? = null
    var labelAr: String? = null
    var irrigated: Boolean? = false
    var irrigation: String? = null
    // Bits 0 to 3 stand for key, label_ar, irrigated and irrigation in that order, and a bit stays
    // set while its name is missing from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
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
          irrigated = booleanAdapter.fromJson(reader)
          if (irrigated == null) {
            throw Util.unexpectedNull("irrigated", "irrigated", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike the other fields, null is accepted here with no unexpectedNull check. The bit
          // is still cleared, so an explicit JSON null counts as present and is passed to the
          // constructor as the value.
          irrigation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: JSON holding key, label_ar and irrigated but no irrigation leaves the mask at
    // 0xfffffff8, not 0xfffffff0. The reflective constructor then runs, and bit 3 selects
    // irrigation's default.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalcModeDto(
        key = key!!,
        labelAr = labelAr!!,
        irrigated = irrigated!!,
        irrigation = irrigation
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: CalcModeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          key,
          labelAr,
          irrigated,
          irrigation,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CalcModeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label_ar")
    stringAdapter.toJson(writer, value_.labelAr)
    writer.name("irrigated")
    booleanAdapter.toJson(writer, value_.irrigated)
    writer.name("irrigation")
    nullableStringAdapter.toJson(writer, value_.irrigation)
    writer.endObject()
  }
}
