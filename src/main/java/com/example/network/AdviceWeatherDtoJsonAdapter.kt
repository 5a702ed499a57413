/*
 * Converts JSON with the keys temp_min_c, temp_max_c, rain_mm and wind_gust_kmh into
 * AdviceWeatherDto and back. One Int adapter serves the three integer fields and a Double adapter
 * serves rain_mm. fromJson clears one mask bit per key it reads. When all four were read it builds
 * the object directly. Otherwise it passes the mask to a reflectively found constructor, which is
 * cached for later calls.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AdviceWeatherDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdviceWeatherDto>() {
  /**
   * The positions 0 to 3 in this list are the when branch numbers in fromJson, so keep the two in
   * the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("temp_min_c", "temp_max_c",
      "rain_mm", "wind_gust_kmh")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tempMinC")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "rainMm")

  @Volatile
  private var constructorRef: Constructor<AdviceWeatherDto>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdviceWeatherDto").append(')') }

  public override fun fromJson(reader: JsonReader): AdviceWeatherDto {
    // The locals start at 0 rather than null because the reflective constructor takes primitive
    // parameters, and unboxing a null argument in newInstance would throw.
    var tempMinC: Int? = 0
    var tempMaxC: Int? = 0
    var rainMm: Double? = 0.0
    var windGustKmh: Int? = 0
    // The bits are tempMinC 0, tempMaxC 1, rainMm 2 and windGustKmh 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tempMinC = intAdapter.fromJson(reader)
          if (tempMinC == null) {
            throw Util.unexpectedNull("tempMinC", "temp_min_c", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          tempMaxC = intAdapter.fromJson(reader)
          if (tempMaxC == null) {
            throw Util.unexpectedNull("tempMaxC", "temp_max_c", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          rainMm = doubleAdapter.fromJson(reader)
          if (rainMm == null) {
            throw Util.unexpectedNull("rainMm", "rain_mm", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          windGustKmh = intAdapter.fromJson(reader)
          if (windGustKmh == null) {
            throw Util.unexpectedNull("windGustKmh", "wind_gust_kmh", reader)
          }
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys, the mask is -1 and ~0xF, which is 0xFFFFFFF0. With only rain_mm it is
    // 0xFFFFFFFB, so the reflective path runs and the three set bits mark the missing fields.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdviceWeatherDto(
          tempMinC = tempMinC!!,
          tempMaxC = tempMaxC!!,
          rainMm = rainMm!!,
          windGustKmh = windGustKmh!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AdviceWeatherDto> = this.constructorRef
          ?: AdviceWeatherDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The zeros passed for unread fields are placeholders; their set mask bits tell the
      // constructor not to use them.
      return localConstructor.newInstance(
          tempMinC,
          tempMaxC,
          rainMm,
          windGustKmh,
          mask0,
          null
      )
    }
  }

  /**
   * All four keys are always written, including fields that hold their zero defaults.
   */
  public override fun toJson(writer: JsonWriter, value_: AdviceWeatherDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("temp_min_c")
    intAdapter.toJson(writer, value_.tempMinC)
    writer.name("temp_max_c")
    intAdapter.toJson(writer, value_.tempMaxC)
    writer.name("rain_mm")
    doubleAdapter.toJson(writer, value_.rainMm)
    writer.name("wind_gust_kmh")
    intAdapter.toJson(writer, value_.windGustKmh)
    writer.endObject()
  }
}
