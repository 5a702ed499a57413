/*
 * Converts ResendCodeResponseDto to and from a JSON object with optional "status" and "message"
 * strings. Both fields accept JSON null, so fromJson only tracks whether each key was present,
 * using mask0. If both keys are present it calls the constructor directly; otherwise the cached
 * reflective defaults constructor applies null defaults for the absent keys. toJson writes both
 * fields, including null values.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResendCodeResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResendCodeResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message")

  /**
   * A nullable adapter, so a JSON null is accepted and stored as null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<ResendCodeResponseDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ResendCodeResponseDto)"

  override fun fromJson(reader: JsonReader): ResendCodeResponseDto {
    var status: String? = null
    var message: String? = null
    // Bit 0 tracks status and bit 1 tracks message; a cleared bit means the key appeared, even if
    // its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: both keys present clears bits 0 and 1, giving 0xfffffffc; with only "status", mask0
    // is 0xfffffffe and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ResendCodeResponseDto(
        status = status,
        message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ResendCodeResponseDto> = this.constructorRef ?:
          ResendCodeResponseDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // An absent field is passed as null with its mask bit set, so the constructor uses its
      // default.
      return localConstructor.newInstance(
          status,
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResendCodeResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    // Whether a null value becomes a JSON null or the name/value pair is dropped depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
