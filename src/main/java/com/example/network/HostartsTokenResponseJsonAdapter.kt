/*
 * Reads and writes HostartsTokenResponse; both tokens are required.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsTokenResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostartsTokenResponse>() {
  /**
   * Index 0 is access_token and index 1 is refresh_token, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token")

  /**
   * Shared by both token properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

  override fun toString(): String = "GeneratedJsonAdapter(HostartsTokenResponse)"

  /**
   * Reads one JSON object with its keys in any order and skips unknown keys. A token sent as null
   * throws at once, and a token left out throws after endObject, so a response is returned only
   * when both tokens are strings.
   */
  override fun fromJson(reader: JsonReader): HostartsTokenResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
      }
    }
    // endObject runs before the missing-key checks, so the reader is already past the closing
    // brace when a missing token is reported.
    reader.endObject()
    return HostartsTokenResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
    )
  }

  /**
   * Writes both tokens under the same snake_case names fromJson reads, so writing and then reading
   * gives back an equal object.
   */
  override fun toJson(writer: JsonWriter, value_: HostartsTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
