/*
 * Reads and writes HostartsAdRentalResponse as a JSON object with the keys status, message and
 * booking_id. fromJson records in a bit mask whether booking_id appeared. If it did, the
 * constructor is called directly. Otherwise a cached reflective constructor is called with the
 * mask, so booking_id takes its default of null. toJson writes all three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HostartsAdRentalResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostartsAdRentalResponse>() {
  /**
   * Index order 0 status, 1 message, 2 booking_id must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "booking_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * A separate nullable adapter is used because booking_id may be JSON null, while status and
   * message reject null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bookingId")

  @Volatile
  private var constructorRef: Constructor<HostartsAdRentalResponse>? = null

  /**
   * 46 is the exact result length: 21 for the prefix, 24 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HostartsAdRentalResponse").append(')') }

  override fun fromJson(reader: JsonReader): HostartsAdRentalResponse {
    var status: String? = null
    var message: String? = null
    var bookingId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
        2 -> {
          // Clears bit 2 (value 4), the third constructor parameter, even when the value is JSON
          // null, so an explicit null is kept rather than replaced by the default.
          bookingId = nullableStringAdapter.fromJson(reader)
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
    // Example: a reply with booking_id present, null or not, leaves mask0 at 0xfffffffb (-1 minus
    // 4) and constructs directly; a reply without it keeps -1 and goes through reflection.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HostartsAdRentalResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        bookingId = bookingId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HostartsAdRentalResponse> = this.constructorRef ?:
          HostartsAdRentalResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 -1 has bit 2 set, so the defaults constructor substitutes null for bookingId; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
        status ?: throw Util.missingProperty("status", "status", reader),
        message ?: throw Util.missingProperty("message", "message", reader),
        bookingId,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HostartsAdRentalResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("booking_id")
    // With a null bookingId, Moshi's writer drops the key unless serializeNulls is enabled on it.
    nullableStringAdapter.toJson(writer, value_.bookingId)
    writer.endObject()
  }
}
