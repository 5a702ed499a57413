/*
 * Maps MessageResponseDto to and from a JSON object with optional "status" and "message" strings.
 * A single nullable string adapter serves both keys. fromJson clears a mask bit for each key it
 * meets and builds the object directly when both appear. Otherwise it goes through a cached
 * synthetic constructor that supplies the null defaults.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message")

  /**
   * Both fields use this adapter because both are nullable Strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<MessageResponseDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MessageResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): MessageResponseDto = reader.run {
    var status: String? = null
    var message: String? = null
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          // There is no null check here: a JSON null is stored and still clears the bit, so an
          // explicit null and a missing key both end up as null.
          status = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run MessageResponseDto(
        status = status,
        message = message
      )
    }
    val localConstructor: Constructor<MessageResponseDto> =
        this@MessageResponseDtoJsonAdapter.constructorRef ?:
        MessageResponseDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@MessageResponseDtoJsonAdapter.constructorRef =
        it }
    // Example: if only "message" is present, mask0 is 0xfffffffd, and the set bit 0 tells the
    // constructor to use the default for status.
    return@run localConstructor.newInstance(
      status,
      message,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageResponseDto?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("status")
    // Both names are written on every call, and null values are passed on to the string adapter.
    nullableStringAdapter.toJson(writer, value_.status)
    name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    endObject()
  }
}
