/*
 * Converts AiQueryRequestDto to and from a snake_case JSON object. fromJson reads each key once
 * into a local and clears one bit of mask0 for every defaulted property it sees. It then calls the
 * primary constructor if all those properties were present. Otherwise it calls the reflective
 * defaults constructor cached in constructorRef, so missing properties take their declared
 * defaults. toJson writes all six keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AiQueryRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AiQueryRequestDto>() {
  /**
   * The position of each key here is the number selectName returns, so this order must match the
   * when branches in fromJson; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prompt", "question_type",
      "image_base64", "mime_type", "language", "auto_language")

  /**
   * Shared by prompt, question_type and language, which all reject JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "prompt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageBase64")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "autoLanguage")

  /**
   * Resolved on the first decode that lacks a defaulted key, then reused; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<AiQueryRequestDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AiQueryRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): AiQueryRequestDto {
    // A set bit means that constructor parameter takes its default; bit 0 (prompt) is never
    // cleared, since prompt has no default.
    var mask0 = -1
    var prompt: String? = null
    var questionType: String? = null
    var imageBase64: String? = null
    var mimeType: String? = null
    var language: String? = null
    var autoLanguage: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          prompt = stringAdapter.fromJson(reader)
          // An explicit null throws here, while an absent key fails later with missingProperty.
          if (prompt == null) {
            throw Util.unexpectedNull("prompt", "prompt", reader)
          }
        }
        1 -> {
          questionType = stringAdapter.fromJson(reader)
          if (questionType == null) {
            throw Util.unexpectedNull("questionType", "question_type", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null still clears the bit, so it overrides the default with null.
          imageBase64 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          language = stringAdapter.fromJson(reader)
          if (language == null) {
            throw Util.unexpectedNull("language", "language", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          autoLanguage = booleanAdapter.fromJson(reader)
          if (autoLanguage == null) {
            throw Util.unexpectedNull("autoLanguage", "auto_language", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 has bits 1 to 5 cleared, meaning every defaulted key was read, so the !! calls
    // below hold. A body with only prompt and language leaves mask0 at 0xffffffef and takes the
    // reflective path.
    if (mask0 == 0xffffffc1.toInt()) {
      return AiQueryRequestDto(
        prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
        questionType = questionType!!,
        imageBase64 = imageBase64,
        mimeType = mimeType,
        language = language!!,
        autoLanguage = autoLanguage!!
      )
    } else {
      // The signature is the six properties followed by the int mask and the marker type, which
      // together identify the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<AiQueryRequestDto> = this.constructorRef ?:
          AiQueryRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker slot; prompt is still required on this path.
      return localConstructor.newInstance(
          prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
          questionType,
          imageBase64,
          mimeType,
          language,
          autoLanguage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: AiQueryRequestDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prompt")
    stringAdapter.toJson(writer, `value`.prompt)
    writer.name("question_type")
    stringAdapter.toJson(writer, `value`.questionType)
    writer.name("image_base64")
    nullableStringAdapter.toJson(writer, `value`.imageBase64)
    writer.name("mime_type")
    nullableStringAdapter.toJson(writer, `value`.mimeType)
    writer.name("language")
    stringAdapter.toJson(writer, `value`.language)
    writer.name("auto_language")
    booleanAdapter.toJson(writer, `value`.autoLanguage)
    writer.endObject()
  }
}
