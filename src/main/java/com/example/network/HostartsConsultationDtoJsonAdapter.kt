/*
 * Converts HostartsConsultationDto to and from a JSON object keyed title, category, question and
 * wilaya. fromJson gathers values into locals and marks in a bitmask whether wilaya appeared. It
 * then builds the object directly, or through a cached reflective constructor that applies
 * wilaya's default; toJson writes all four keys in fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HostartsConsultationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<HostartsConsultationDto>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "category", "question",
      "wilaya")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "wilaya")

  /**
   * Filled on first use and reused afterwards; a race between threads at most repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HostartsConsultationDto>? = null

  /**
   * 45 is the exact result length: 21 prefix characters, 23 of class name, one parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("HostartsConsultationDto").append(')') }

  public override fun fromJson(reader: JsonReader): HostartsConsultationDto {
    var title: String? = null
    var category: String? = null
    var question: String? = null
    var wilaya: String? = null
    // All bits set asks for every default; bit 3 stands for wilaya, the fourth constructor
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null fails here at once; an absent key fails only after the loop.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        2 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        3 -> {
          wilaya = nullableStringAdapter.fromJson(reader)
          // Clears bit 3 (value 8), turning -1 into -9; the double inv leaves mask0 unchanged.
          mask0 = mask0.inv().inv() and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -9 means wilaya was present, so nothing needs a default and the ordinary constructor is
    // called.
    if (mask0 == -9) {
      return HostartsConsultationDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        question = question ?: throw Util.missingProperty("question", "question", reader),
        wilaya = wilaya
      )
    } else {
      // Reached when wilaya was absent; the mask-taking constructor lets the class supply wilaya's
      // default instead of the null passed.
      val localConstructorRef = this.constructorRef
      val constructorRef: Constructor<HostartsConsultationDto> =
          localConstructorRef ?: HostartsConsultationDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return constructorRef.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          question ?: throw Util.missingProperty("question", "question", reader),
          wilaya,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HostartsConsultationDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    // wilaya is always handed to the writer; when null, the writer's serializeNulls setting
    // decides whether the key appears.
    writer.name("wilaya")
    nullableStringAdapter.toJson(writer, value_.wilaya)
    writer.endObject()
  }
}
