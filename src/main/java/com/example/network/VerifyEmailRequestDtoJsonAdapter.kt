/*
 * Reads and writes VerifyEmailRequestDto as a JSON object whose single required code field goes
 * through Moshi's String adapter; any other keys are skipped.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyEmailRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyEmailRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(VerifyEmailRequestDto)"

  override fun fromJson(reader: JsonReader): VerifyEmailRequestDto {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for code throws unexpectedNull here, while a missing key is caught
        // after the loop; a repeated key keeps the last value.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // code has no default, so no mask or reflective constructor is needed; an object without code
    // throws missingProperty.
    return VerifyEmailRequestDto(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerifyEmailRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
