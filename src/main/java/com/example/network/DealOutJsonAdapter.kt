/*
 * Converts DealOut objects to and from JSON with the keys status, commission_dzd and wallet_dzd,
 * letting absent keys fall back to the class defaults. fromJson records which keys it saw in a bit
 * mask. It calls the plain constructor when all three keys appeared, and otherwise calls Kotlin's
 * default-argument constructor through reflection, cached in constructorRef. toJson always writes
 * all three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DealOutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DealOut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "commission_dzd",
      "wallet_dzd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
      "status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "commissionDzd")

  @Volatile
  private var constructorRef: Constructor<DealOut>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("DealOut").append(')') }

  override fun fromJson(reader: JsonReader): DealOut? {
    var status: String? = null
    // These zeros are only placeholders: when the key is missing, its mask bit stays set and the
    // constructor applies the declared default instead.
    var commissionDzd: Long? = 0L
    var walletDzd: Long? = 0L
    reader.beginObject()
    // Bits 0, 1 and 2 stand for status, commission_dzd and wallet_dzd; every bit starts set,
    // meaning use the default, and reading a key clears its bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          commissionDzd = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissionDzd",
              "commission_dzd", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          walletDzd = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletDzd",
              "wallet_dzd", reader)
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
    // Reading all three keys clears bits 0 to 2 of -1, giving 0xfffffff8; if only status was read
    // the mask is 0xfffffffe, so this test fails and defaults fill the other two.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return DealOut(
        status = status!!,
        commissionDzd = commissionDzd!!,
        walletDzd = walletDzd!!
      )
    }
    val localConstructorRef = this.constructorRef
    val constructorResult:Constructor<DealOut> = localConstructorRef
        ?: DealOut::class.java.getDeclaredConstructor(String::class.java,
        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments follow the looked-up signature: the three values, the mask saying which ones
    // to replace by defaults, and a null marker.
    return constructorResult.newInstance(
      status,
      commissionDzd,
      walletDzd,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DealOut?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    this.stringAdapter.toJson(writer, value_.status)
    writer.name("commission_dzd")
    this.longAdapter.toJson(writer, value_.commissionDzd)
    writer.name("wallet_dzd")
    this.longAdapter.toJson(writer, value_.walletDzd)
    writer.endObject()
  }
}
