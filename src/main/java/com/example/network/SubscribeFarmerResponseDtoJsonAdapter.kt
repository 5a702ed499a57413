/*
 * Converts SubscribeFarmerResponseDto to and from JSON with Moshi's streaming reader and writer.
 * fromJson reads keys in any order into local nullable variables and records in a bit mask which
 * defaulted fields appeared. It then calls either the primary constructor or a cached reflective
 * defaults constructor. toJson always writes all six keys in a fixed order, using sub-adapters
 * built once per instance.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscribeFarmerResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeFarmerResponseDto>() {
  /**
   * Key order here fixes the indexes that selectName returns in fromJson, so reordering it would
   * send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "plan_id",
      "price_dzd", "checkout_url", "subscription_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priceDzd")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "checkoutUrl")

  /**
   * Filled on first use; if two threads race, each only repeats the lookup and finds the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SubscribeFarmerResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SubscribeFarmerResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscribeFarmerResponseDto {
    var status: String? = null
    var message: String? = null
    var planId: String? = null
    var priceDzd: Int? = null
    var checkoutUrl: String? = null
    var subscriptionId: String? = null
    // Starts with every bit set; bit 4 stands for checkoutUrl and bit 5 for subscriptionId,
    // matching their parameter positions, and a key that appears clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields reject an explicit JSON null here, while an absent key is caught later
        // as a missing property.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> planId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId",
            "plan_id", reader)
        3 -> priceDzd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceDzd",
            "price_dzd", reader)
        4 -> {
          checkoutUrl = nullableStringAdapter.fromJson(reader)
          // Clears only bit 4, because ~0 xor 0x10 is all ones except that bit; an explicit null
          // still counts as present.
          mask0 = mask0 and (0.inv() xor 0x00000010)
        }
        5 -> {
          subscriptionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 0x00000020)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, so both optional keys were seen; with only
    // checkout_url the mask stays 0xffffffef and the reflective branch runs.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscribeFarmerResponseDto(status ?: throw Util.missingProperty("status", "status",
          reader), message ?: throw Util.missingProperty("message", "message", reader), planId ?:
          throw Util.missingProperty("planId", "plan_id", reader), priceDzd ?:
          throw Util.missingProperty("priceDzd", "price_dzd", reader), checkoutUrl, subscriptionId)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SubscribeFarmerResponseDto> =
          this.constructorRef ?: SubscribeFarmerResponseDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Integer.TYPE,
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor applies the Kotlin default for every bit still set, leaving
      // subscriptionId null in that example; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          message ?: throw Util.missingProperty("message", "message", reader),
          planId ?: throw Util.missingProperty("planId", "plan_id", reader),
          priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd", reader),
          checkoutUrl,
          subscriptionId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeFarmerResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("plan_id")
    stringAdapter.toJson(writer, value_.planId)
    writer.name("price_dzd")
    intAdapter.toJson(writer, value_.priceDzd)
    writer.name("checkout_url")
    nullableStringAdapter.toJson(writer, value_.checkoutUrl)
    writer.name("subscription_id")
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    writer.endObject()
  }
}
