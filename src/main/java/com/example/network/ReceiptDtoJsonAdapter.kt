/*
 * Reads and writes ReceiptDto as JSON through Moshi. fromJson walks the object's keys, hands each
 * value to a shared string, double or ReceiptPartyDto adapter, and records in a bit mask which
 * keys appeared. toJson always writes all ten keys in one fixed order. When every key was present
 * the data class is built directly; otherwise a reflective constructor is looked up once, cached
 * in constructorRef and used so that Kotlin's defaults fill the gaps.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ReceiptDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptDto>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches 0 to
   * 9 and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("receipt_no", "ref", "name_ar",
      "amount_dzd", "currency", "paid_at", "method", "customer", "issuer", "note_ar")

  /**
   * Shared by all seven String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "receiptNo")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amountDzd")

  /**
   * Serves both customer and issuer.
   */
  private val receiptPartyDtoAdapter: JsonAdapter<ReceiptPartyDto> =
      moshi.adapter(ReceiptPartyDto::class.java, emptySet(), "customer")

  /**
   * Volatile so a constructor cached by one thread is visible to others; two threads racing here
   * only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReceiptDto>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ReceiptDto").append(')')
  }

  /**
   * Keys may arrive in any order and unknown keys are skipped; a duplicate key overwrites the
   * value read earlier.
   */
  override fun fromJson(reader: JsonReader): ReceiptDto {
    var receiptNo: String? = null
    var ref: String? = null
    var nameAr: String? = null
    var amountDzd: Double? = 0.0
    var currency: String? = null
    var paidAt: String? = null
    var method: String? = null
    var customer: ReceiptPartyDto? = null
    var issuer: ReceiptPartyDto? = null
    var noteAr: String? = null
    // Starts with all 32 bits set, and each key read clears its own bit, from 0x1 for receipt_no
    // to 0x200 for note_ar, so a bit still set marks a missing key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key holding JSON null throws instead of falling back to the default, because
          // the property is non-null; every branch below does the same.
          receiptNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiptNo",
              "receipt_no", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          nameAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameAr", "name_ar",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          amountDzd = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountDzd",
              "amount_dzd", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          paidAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidAt", "paid_at",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          customer = receiptPartyDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customer",
              "customer", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          issuer = receiptPartyDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuer",
              "issuer", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          noteAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noteAr", "note_ar",
              reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has only the low ten bits clear, so equality means all ten keys were read and
    // every variable below holds a non-null value, which makes the casts succeed.
    return if (mask0 == 0xfffffc00.toInt()) {
      ReceiptDto(
        receiptNo = receiptNo as String,
        ref = ref as String,
        nameAr = nameAr as String,
        amountDzd = amountDzd as Double,
        currency = currency as String,
        paidAt = paidAt as String,
        method = method as String,
        customer = customer as ReceiptPartyDto,
        issuer = issuer as ReceiptPartyDto,
        noteAr = noteAr as String,
      )
    } else {
      // For example, JSON lacking only currency leaves bit 0x10 set, so mask0 is 0xfffffc10, and
      // Kotlin's default-argument constructor then ignores the null passed for currency and uses
      // DZD.
      val localConstructor = this.constructorRef ?:
          ReceiptDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, ReceiptPartyDto::class.java,
          ReceiptPartyDto::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; the final null
      // fills the marker parameter.
      localConstructor.newInstance(
          receiptNo,
          ref,
          nameAr,
          amountDzd,
          currency,
          paidAt,
          method,
          customer,
          issuer,
          noteAr,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, defaults included, in the same key order as options, so the output
   * always carries all ten keys.
   */
  override fun toJson(writer: JsonWriter, value_: ReceiptDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receipt_no")
    stringAdapter.toJson(writer, value_.receiptNo)
    writer.name("ref")
    stringAdapter.toJson(writer, value_.ref)
    writer.name("name_ar")
    stringAdapter.toJson(writer, value_.nameAr)
    writer.name("amount_dzd")
    doubleAdapter.toJson(writer, value_.amountDzd)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("paid_at")
    stringAdapter.toJson(writer, value_.paidAt)
    writer.name("method")
    stringAdapter.toJson(writer, value_.method)
    writer.name("customer")
    receiptPartyDtoAdapter.toJson(writer, value_.customer)
    writer.name("issuer")
    receiptPartyDtoAdapter.toJson(writer, value_.issuer)
    writer.name("note_ar")
    stringAdapter.toJson(writer, value_.noteAr)
    writer.endObject()
  }
}
