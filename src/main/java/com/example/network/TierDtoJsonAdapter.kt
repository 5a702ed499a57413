/*
 * Reads and writes TierDto with Moshi's streaming API. fromJson starts both fields at their
 * declared defaults and clears a mask bit for each key it finds. It then uses the direct
 * constructor when both keys were present, or a cached reflective defaults constructor otherwise.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TierDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TierDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("from_dzd", "pct")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "fromDzd")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "pct")

  @Volatile
  private var constructorRef: Constructor<TierDto>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("TierDto").append(')') }

  override fun fromJson(reader: JsonReader): TierDto {
    // Seeded with the data class defaults, so the non-null assertions below always hold.
    var fromDzd: Long? = 0L
    var pct: Double? = 0.0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here instead of falling back to zero.
          fromDzd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromDzd", "from_dzd",
              reader)
          // Bit 0 tracks fromDzd and bit 1 tracks pct, matching their constructor parameter
          // positions.
          mask0 = mask0 and (0.inv() xor 0x00000001)
        }
        1 -> {
          pct = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pct", "pct", reader)
          mask0 = mask0 and (0.inv() xor 0x00000002)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared; an object with only pct gives 0xfffffffe, so
    // fromDzd comes from the defaults constructor as 0.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TierDto(
          fromDzd = fromDzd!!,
          pct = pct!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TierDto> =
          this.constructorRef ?: TierDto::class.java.getDeclaredConstructor(Long::class.java,
          Double::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor substitutes the Kotlin default for each parameter whose mask bit
      // is still set.
      return localConstructor.newInstance(
          fromDzd,
          pct,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TierDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from_dzd")
    longAdapter.toJson(writer, value_.fromDzd)
    writer.name("pct")
    doubleAdapter.toJson(writer, value_.pct)
    writer.endObject()
  }
}
