/*
 * Converts CalcSectionDto to and from JSON with Moshi. fromJson reads each key through a delegate
 * adapter and records in a bit mask which keys appeared. If all four appeared it calls the
 * constructor directly; otherwise it reflectively calls the default-arguments constructor, so
 * absent fields take their Kotlin defaults.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcSectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalcSectionDto>() {
  /**
   * selectName returns an index into this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title_ar", "rows",
      "note_ar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfCalcRowDtoAdapter: JsonAdapter<List<CalcRowDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CalcRowDto::class.java),
      emptySet(), "rows")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "noteAr")

  /**
   * The constructor is looked up on the first partial object and cached; volatile makes a stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CalcSectionDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CalcSectionDto").append(')') }

  override fun fromJson(reader: JsonReader): CalcSectionDto {
    var id: String? = null
    var title_ar: String? = null
    var rows: List<CalcRowDto>? = null
    var note_ar: String? = null
    reader.beginObject()
    // All bits start set, and bits 0 to 3 are cleared when id, title_ar, rows or note_ar is read.
    // Any bit still set makes the constructor use that field's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws rather than falling back to the
          // default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title_ar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleAr",
              "title_ar", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          rows = listOfCalcRowDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows",
              "rows", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          note_ar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the four low bits were all cleared, so every key was present.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CalcSectionDto(
        id = id as String,
        titleAr = title_ar as String,
        rows = rows as List<CalcRowDto>,
        noteAr = note_ar
      )
    } else {
      // For example, if only id and rows are present, mask becomes 0xfffffffa. Bits 1 and 3 stay
      // set, so titleAr and noteAr come from their defaults.
      val localConstructor: Constructor<CalcSectionDto> = this.constructorRef ?:
          CalcSectionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that sets this constructor apart from the
      // primary one.
      return localConstructor.newInstance(
          id,
          title_ar,
          rows,
          note_ar,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CalcSectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title_ar")
    stringAdapter.toJson(writer, value_.titleAr)
    writer.name("rows")
    listOfCalcRowDtoAdapter.toJson(writer, value_.rows)
    writer.name("note_ar")
    nullableStringAdapter.toJson(writer, value_.noteAr)
    writer.endObject()
  }
}
