/*
 * Reads and writes HostartsAiChatRequest as a JSON object keyed prompt, language and category.
 * fromJson clears one mask bit for each defaulted key it reads: bit 1 for language and bit 2 for
 * category. When both keys were read, it calls the constructor directly. Otherwise it calls a
 * cached reflective constructor that fills the defaults for keys left unread. toJson writes all
 * three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HostartsAiChatRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostartsAiChatRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prompt", "language", "category")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "prompt")

  /**
   * category accepts JSON null, while prompt and language go through the non-null adapter and
   * reject it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  @Volatile
  private var constructorRef: Constructor<HostartsAiChatRequest>? = null

  /**
   * 43 is the exact result length: 21 for the prefix, 21 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HostartsAiChatRequest").append(')') }

  override fun fromJson(reader: JsonReader): HostartsAiChatRequest {
    var prompt: String? = null
    var language: String? = null
    var category: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt", "prompt",
              reader)
        }
        1 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
          // Clears bit 1 (value 2), and only after a non-null language has been stored.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null sets category to null and still clears bit 2, so it overrides
          // the non-null default.
          category = nullableStringAdapter.fromJson(reader)
          // $mask is the inverted set of bits for every primitive or non-null argument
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
    // 0xfffffff9 is -1 with bits 1 and 2 cleared. Example: JSON with only prompt and language
    // gives 0xfffffffd, which fails this test, so the reflective path supplies category's default.
    // language!! below cannot fail because bit 1 is cleared only after language is assigned.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HostartsAiChatRequest(
        prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
        language = language!!,
        category = category
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HostartsAiChatRequest> = this.constructorRef ?:
          HostartsAiChatRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // prompt has no default, so its absence still throws here. language and category may be null
      // and are replaced by their defaults when their mask bits are set. The trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(
        prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
        language,
        category,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HostartsAiChatRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prompt")
    stringAdapter.toJson(writer, value_.prompt)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("category")
    // With a null category, Moshi's writer drops the key unless serializeNulls is enabled on it.
    nullableStringAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
