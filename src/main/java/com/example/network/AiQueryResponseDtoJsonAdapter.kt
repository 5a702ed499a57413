/*
 * Converts AiQueryResponseDto to and from JSON. fromJson reads each key once into a nullable local
 * and skips unknown keys. It builds the object only after the closing brace. Because all eight
 * properties are required and have no defaults, it calls the constructor directly, with no mask or
 * reflection. toJson writes the eight keys in declaration order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AiQueryResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AiQueryResponseDto>() {
  /**
   * selectName returns the index of a key in this list, and the when branches in fromJson rely on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reply", "model",
      "tokens_used", "question_type", "easy_remaining", "difficult_remaining", "image_remaining",
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reply")

  /**
   * Shared by tokens_used and the three remaining counts; a number that does not fit an int fails
   * inside the reader.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokensUsed")

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("AiQueryResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): AiQueryResponseDto {
    // Null means the key has not been seen yet; a repeated key simply overwrites the earlier
    // value.
    var reply: String? = null
    var model: String? = null
    var tokensUsed: Int? = null
    var questionType: String? = null
    var easyRemaining: Int? = null
    var difficultRemaining: Int? = null
    var imageRemaining: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reply = stringAdapter.fromJson(reader)
          // JSON null for a required field is rejected at once, naming both the Kotlin property
          // and the JSON key.
          if (reply == null) {
            throw Util.unexpectedNull("reply", "reply", reader)
          }
        }
        1 -> {
          model = stringAdapter.fromJson(reader)
          if (model == null) {
            throw Util.unexpectedNull("model", "model", reader)
          }
        }
        2 -> {
          tokensUsed = intAdapter.fromJson(reader)
          if (tokensUsed == null) {
            throw Util.unexpectedNull("tokensUsed", "tokens_used", reader)
          }
        }
        3 -> {
          questionType = stringAdapter.fromJson(reader)
          if (questionType == null) {
            throw Util.unexpectedNull("questionType", "question_type", reader)
          }
        }
        4 -> {
          easyRemaining = intAdapter.fromJson(reader)
          if (easyRemaining == null) {
            throw Util.unexpectedNull("easyRemaining", "easy_remaining", reader)
          }
        }
        5 -> {
          difficultRemaining = intAdapter.fromJson(reader)
          if (difficultRemaining == null) {
            throw Util.unexpectedNull("difficultRemaining", "difficult_remaining", reader)
          }
        }
        6 -> {
          imageRemaining = intAdapter.fromJson(reader)
          if (imageRemaining == null) {
            throw Util.unexpectedNull("imageRemaining", "image_remaining", reader)
          }
        }
        7 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discarding the value as well keeps the reader positioned at the next key, so extra
          // fields are ignored.
          reader.skipValue()
        }
      }
    }
    // Required keys can only be checked now, once the whole object has been read.
    reader.endObject()
    // Each absent key throws missingProperty. The checks run in argument order, so when both reply
    // and status are missing the error names reply.
    return AiQueryResponseDto(
        reply = reply ?: throw Util.missingProperty("reply", "reply", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        tokensUsed = tokensUsed ?: throw Util.missingProperty("tokensUsed", "tokens_used", reader),
        questionType = questionType ?: throw Util.missingProperty("questionType", "question_type",
            reader),
        easyRemaining = easyRemaining ?: throw Util.missingProperty("easyRemaining",
            "easy_remaining", reader),
        difficultRemaining = difficultRemaining ?: throw
            Util.missingProperty("difficultRemaining", "difficult_remaining", reader),
        imageRemaining = imageRemaining ?: throw Util.missingProperty("imageRemaining",
            "image_remaining", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AiQueryResponseDto?) {
    // Callers that need null support wrap this adapter with nullSafe(), which handles null before
    // it reaches here.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output keys match those in options, so a written object reads back to an equal value.
    writer.beginObject()
    writer.name("reply")
    stringAdapter.toJson(writer, `value`.reply)
    writer.name("model")
    stringAdapter.toJson(writer, `value`.model)
    writer.name("tokens_used")
    intAdapter.toJson(writer, `value`.tokensUsed)
    writer.name("question_type")
    stringAdapter.toJson(writer, `value`.questionType)
    writer.name("easy_remaining")
    intAdapter.toJson(writer, `value`.easyRemaining)
    writer.name("difficult_remaining")
    intAdapter.toJson(writer, `value`.difficultRemaining)
    writer.name("image_remaining")
    intAdapter.toJson(writer, `value`.imageRemaining)
    writer.name("status")
    stringAdapter.toJson(writer, `value`.status)
    writer.endObject()
  }
}
