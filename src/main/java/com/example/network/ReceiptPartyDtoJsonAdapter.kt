/*
 * Converts ReceiptPartyDto to and from a JSON object with the string fields "name", "email" and
 * "website". fromJson reads keys in any order, clears one bit of mask0 for each known field it
 * reads, and then picks a constructor. If all three fields are present it calls the plain
 * constructor; otherwise it calls the cached reflective defaults constructor. toJson writes the
 * three fields back in a fixed order. The only state kept across calls is the constructor cached
 * in constructorRef.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReceiptPartyDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptPartyDto>() {
  /**
   * The order here fixes what selectName returns: 0 for name, 1 for email, 2 for website, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "website")

  /**
   * One non-null String adapter serves all three fields, so a JSON null in any of them makes
   * fromJson throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Set by the first fromJson call that finds a missing field, then reused; Volatile makes the
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ReceiptPartyDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReceiptPartyDto)"

  override fun fromJson(reader: JsonReader): ReceiptPartyDto {
    var name: String? = null
    var email: String? = null
    var website: String? = null
    // Every bit starts set, and bit i is cleared when field i is read; a bit still set at the end
    // tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // email
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // website
          website = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("website",
              "website", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key must be skipped before its value so the reader passes the unknown key and then
          // its whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with all three keys present, mask0 goes -1 → 0xfffffffe → 0xfffffffc → 0xfffffff8
    // and matches, so the !! calls below cannot fail; if only website is absent, mask0 ends at
    // 0xfffffffc and the else branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReceiptPartyDto(
        name = name!!,
        email = email!!,
        website = website!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReceiptPartyDto> = this.constructorRef ?:
          ReceiptPartyDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The null for each field that was not read is ignored because its mask bit is set; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          name,
          email,
          website,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ReceiptPartyDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("website")
    stringAdapter.toJson(writer, value.website)
    writer.endObject()
  }
}
