/*
 * Converts between JSON objects and ChargilyCheckoutResponse by hand. fromJson reads keys in any
 * order into local nullable variables and uses a bit mask to track which defaulted fields
 * (currency, public_key) were seen. If both were seen it builds the object directly; otherwise it
 * calls Kotlin's default-argument constructor, found by reflection and cached in constructorRef.
 * toJson writes all six keys in a fixed order, and both directions share sub-adapters taken from
 * the Moshi instance passed in.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChargilyCheckoutResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChargilyCheckoutResponse>() {
  /**
   * selectName returns an index into this list, so the order must match the branches of the when
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "checkout_url",
      "checkout_id", "amount", "currency", "public_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  /**
   * Kept apart from stringAdapter because public_key may be JSON null, which is stored as null
   * instead of raising unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "publicKey")

  /**
   * Cached default-argument constructor, volatile so one thread's lookup is seen by others. If two
   * threads race, each looks it up and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChargilyCheckoutResponse>? = null

  override fun fromJson(reader: JsonReader): ChargilyCheckoutResponse {
    var status: String? = null
    var checkoutUrl: String? = null
    var checkoutId: String? = null
    var amount: Double? = null
    var currency: String? = null
    var publicKey: String? = null
    // All bits start set, meaning "use the default"; bit 0x10 is cleared when currency is read and
    // bit 0x20 when public_key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a required field that holds an explicit
      // null throws at once.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> checkoutUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkoutUrl",
            "checkout_url", reader)
        2 -> checkoutId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkoutId",
            "checkout_id", reader)
        3 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        4 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          // $mask is inv'd
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          publicKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 0x10 and 0x20 cleared, so it matches only when both currency and
    // public_key were present. For example, with only currency given the mask is 0xffffffef, and
    // the reflective path supplies the default null for publicKey.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are already present.
      @Suppress("UNCHECKED_CAST")
      return ChargilyCheckoutResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        checkoutUrl = checkoutUrl ?: throw Util.missingProperty("checkoutUrl", "checkout_url",
            reader),
        checkoutId = checkoutId ?: throw Util.missingProperty("checkoutId", "checkout_id", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency!!,
        publicKey = publicKey,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "UNREACHABLE_CODE")
      val localConstructor: Constructor<ChargilyCheckoutResponse> = this.constructorRef ?:
          ChargilyCheckoutResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // A missing status, checkout_url, checkout_id or amount throws missingProperty before the
      // call. The mask tells the constructor which trailing arguments to replace with defaults, so
      // a null currency here becomes "dzd".
      return localConstructor.newInstance(
        status ?: throw Util.missingProperty("status", "status", reader),
        checkoutUrl ?: throw Util.missingProperty("checkoutUrl", "checkout_url", reader),
        checkoutId ?: throw Util.missingProperty("checkoutId", "checkout_id", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency,
        publicKey,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChargilyCheckoutResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("checkout_url")
    stringAdapter.toJson(writer, value.checkoutUrl)
    writer.name("checkout_id")
    stringAdapter.toJson(writer, value.checkoutId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("public_key")
    nullableStringAdapter.toJson(writer, value.publicKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ChargilyCheckoutResponse").append(')') }
}
