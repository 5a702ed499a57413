/*
 * Converts between JSON and CheckoutOut. fromJson records in a three-bit mask which keys appeared.
 * When all three did, it calls the plain constructor; otherwise it calls the cached
 * default-argument constructor by reflection, which fills the missing fields with their defaults.
 * toJson always writes all three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CheckoutOutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckoutOut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_id", "checkout_url",
      "amount_dzd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amountDzd")

  @Volatile
  private var constructorRef: Constructor<CheckoutOut>? = null

  override fun fromJson(reader: JsonReader): CheckoutOut {
    var paymentId: String? = null
    var checkoutUrl: String? = null
    var amountDzd: Int? = 0
    // Bit 0x1 stands for payment_id, 0x2 for checkout_url and 0x4 for amount_dzd; a set bit means
    // that field takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
              "payment_id", reader)
          // $mask is inv'd
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          checkoutUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkoutUrl",
              "checkout_url", reader)
          // $mask is inv'd
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // A field read as explicit null throws rather than falling back to its default, since
          // only an absent key keeps its bit set.
          amountDzd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountDzd",
              "amount_dzd", reader)
          // $mask is inv'd
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, so it matches only when all three keys
    // were read and each local holds a non-null value. For {"payment_id":"p1"} the mask is
    // 0xfffffffe, so the else branch runs and checkoutUrl becomes "" and amountDzd 0.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are already present.
      @Suppress("UNCHECKED_CAST")
      return CheckoutOut(
        paymentId = paymentId!!,
        checkoutUrl = checkoutUrl!!,
        amountDzd = amountDzd!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "UNREACHABLE_CODE")
      val localConstructor: Constructor<CheckoutOut> = this.constructorRef ?:
          CheckoutOut::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The constructor takes the three fields, then the mask as an int, then a null marker; any
      // argument whose bit is set is replaced by its default.
      return localConstructor.newInstance(
        paymentId,
        checkoutUrl,
        amountDzd,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CheckoutOut?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_id")
    stringAdapter.toJson(writer, value.paymentId)
    writer.name("checkout_url")
    stringAdapter.toJson(writer, value.checkoutUrl)
    writer.name("amount_dzd")
    intAdapter.toJson(writer, value.amountDzd)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CheckoutOut").append(')') }
}
