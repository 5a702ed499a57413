/*
 * Converts VerifyEmailResponseDto to and from a JSON object with one verified key, using Moshi's
 * primitive boolean adapter and skipping unknown keys. A bit mask records whether verified was
 * read. If it was, the plain constructor builds the result. If not, the defaults constructor is
 * looked up once by reflection, cached in constructorRef, and called with the mask, so verified
 * takes its default of false.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyEmailResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyEmailResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verified")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "verified")

  @Volatile
  private var constructorRef: Constructor<VerifyEmailResponseDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VerifyEmailResponseDto)"

  override fun fromJson(reader: JsonReader): VerifyEmailResponseDto {
    // Starts at false, but when the key is absent the value actually applied comes from the
    // defaults constructor, because mask bit 0 stays set.
    var verified: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // verified
          verified = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("verified", "verified", reader)
          // A JSON null for verified has already thrown, so reaching this line means a real
          // boolean was read; -1 with bit 0 cleared is 0xfffffffe.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VerifyEmailResponseDto(
          verified = verified!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (happens when some properties are absent)
      (this.constructorRef ?:
          VerifyEmailResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      .newInstance(
          verified,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VerifyEmailResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verified")
    booleanAdapter.toJson(writer, value_.verified)
    writer.endObject()
  }
}
