/*
 * Reads and writes SubscribeFarmerRequestDto with Moshi and keeps the Kotlin default for
 * payment_method when the JSON omits that key. fromJson records in a bit mask which optional keys
 * were seen. It then calls the plain constructor, or a cached reflective constructor that applies
 * the defaults.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscribeFarmerRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscribeFarmerRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plan_id", "payment_method")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "planId")

  /**
   * Holds the reflective constructor after the first lookup. It is volatile so one thread's lookup
   * is visible to the others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SubscribeFarmerRequestDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SubscribeFarmerRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscribeFarmerRequestDto {
    var planId: String? = null
    var paymentMethod: String? = null
    // Starting at -1 sets every bit, meaning every defaulted parameter is still missing; bit 1
    // stands for paymentMethod.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> planId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId", "plan_id",
            reader)
        1 -> {
          paymentMethod = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentMethod", "payment_method", reader)
          // Clearing bit 1 marks paymentMethod as supplied, turning -1 into 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means paymentMethod was read, so it is known to be non-null and the ordinary
    // constructor can be used.
    if (mask0 == 0xfffffffd.toInt()) {
      return SubscribeFarmerRequestDto(
          planId = planId ?: throw Util.missingProperty("planId", "plan_id", reader),
          paymentMethod = paymentMethod as String,
      )
    }
    val localConstructor = this.constructorRef ?:
        SubscribeFarmerRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // paymentMethod may be null here. The mask's set bit 1 tells the constructor to ignore that
    // argument and use the declared default, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        planId ?: throw Util.missingProperty("planId", "plan_id", reader),
        paymentMethod,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeFarmerRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan_id")
    stringAdapter.toJson(writer, value_.planId)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }
}
