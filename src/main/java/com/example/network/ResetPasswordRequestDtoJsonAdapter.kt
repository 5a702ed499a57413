/*
 * Converts ResetPasswordRequestDto to and from a JSON object with "email", "code" and
 * "new_password". No field has a default, so no mask or reflective constructor is needed. fromJson
 * reads the keys in any order, skips unknown ones, and calls the constructor once the object ends.
 * toJson writes the three keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResetPasswordRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResetPasswordRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code", "new_password")

  /**
   * One non-null String adapter handles every field; a JSON null for any of them throws
   * unexpectedNull, naming both the Kotlin and the JSON name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun toString(): String = "GeneratedJsonAdapter(ResetPasswordRequestDto)"

  /**
   * If a key appears twice, the later value replaces the earlier one because each branch simply
   * reassigns its variable.
   */
  override fun fromJson(reader: JsonReader): ResetPasswordRequestDto {
    var email: String? = null
    var code: String? = null
    var newPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // email
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        1 -> {
          // code
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
        2 -> {
          // newPassword
          newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
              "new_password", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped after the name, so arbitrary nested content under an unknown key
          // is consumed.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing key throws missingProperty, checked in the order email, code, new_password, so
    // the first absent one is reported.
    return ResetPasswordRequestDto(
      email = email ?: throw Util.missingProperty("email", "email", reader),
      code = code ?: throw Util.missingProperty("code", "code", reader),
      newPassword = newPassword ?: throw Util.missingProperty("newPassword", "new_password",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ResetPasswordRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("new_password")
    // The Kotlin property newPassword is written under the JSON name "new_password", matching what
    // fromJson expects.
    stringAdapter.toJson(writer, value.newPassword)
    writer.endObject()
  }
}
