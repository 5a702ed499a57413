/*
 * Converts ChargilyCheckoutRequest to and from JSON with Moshi. fromJson reads keys in any order
 * and records in a bit mask which defaulted fields appeared. amount has no default, so it is
 * tracked only by its null check. When all four defaulted fields are present the constructor is
 * called directly; otherwise the reflective default-arguments constructor fills the gaps.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargilyCheckoutRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargilyCheckoutRequest>() {
  /**
   * The index selectName returns comes from this order, which the when branches in fromJson rely
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "service_title",
      "client_email", "client_name", "payment_method")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  /**
   * One String delegate serves all four text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serviceTitle")

  /**
   * Found reflectively on the first request that lacks a defaulted field, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<ChargilyCheckoutRequest>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChargilyCheckoutRequest").append(')') }

  override fun fromJson(reader: JsonReader): ChargilyCheckoutRequest {
    var amount: Double? = null
    var serviceTitle: String? = null
    var clientEmail: String? = null
    var clientName: String? = null
    var paymentMethod: String? = null
    reader.beginObject()
    // Bits 1 to 4 map to service_title, client_email, client_name and payment_method. Bit 0
    // belongs to amount and is never cleared, because amount has no default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for amount throws here, and a missing amount throws later as a missing
          // property.
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        1 -> {
          serviceTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceTitle",
              "service_title", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          clientEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientEmail",
              "client_email", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          clientName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientName",
              "client_name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
              "payment_method", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means bits 1 to 4 are cleared and bit 0 is still set, so all four defaulted
    // fields were read.
    if (mask0 == 0xffffffe1.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ChargilyCheckoutRequest(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        serviceTitle = serviceTitle as String,
        clientEmail = clientEmail as String,
        clientName = clientName as String,
        paymentMethod = paymentMethod as String
      )
    } else {
      // The parameter list must match the default-arguments constructor exactly: the five fields,
      // then the mask and a marker.
      val localConstructor: Constructor<ChargilyCheckoutRequest> = this.constructorRef ?:
          ChargilyCheckoutRequest::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For example, with only amount and payment_method, mask is 0xffffffef. Bits 1 to 3 stay
      // set, so the title, email and name take their defaults.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          serviceTitle,
          clientEmail,
          clientName,
          paymentMethod,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws, so callers that need a nullable adapter must wrap this one with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ChargilyCheckoutRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, including defaults, in declaration order.
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("service_title")
    stringAdapter.toJson(writer, value_.serviceTitle)
    writer.name("client_email")
    stringAdapter.toJson(writer, value_.clientEmail)
    writer.name("client_name")
    stringAdapter.toJson(writer, value_.clientName)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }
}
