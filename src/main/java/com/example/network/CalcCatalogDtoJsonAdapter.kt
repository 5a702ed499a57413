/*
 * Maps CalcCatalogDto to and from a JSON object holding two arrays, products and irrigation, and a
 * disclaimer_ar string. The list adapters come from Moshi for the parameterized List types and
 * hand each element to the adapter Moshi holds for CalcProductDto or CalcIrrigationDto. fromJson
 * tracks the keys it has seen in mask0 and builds the object directly only when all three were
 * present. Otherwise it goes through the cached reflective defaults constructor, so absent keys
 * get the data class defaults.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcCatalogDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalcCatalogDto>() {
  /**
   * Capacity 36 is the exact result length: 21 characters for the prefix, 14 for the class name
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CalcCatalogDto").append(')')
    }


  private val options: JsonReader.Options = JsonReader.Options.of("products", "irrigation",
      "disclaimer_ar")

  /**
   * Types.newParameterizedType keeps the element type, which a raw List class would lose, so Moshi
   * can choose the element adapter.
   */
  private val listOfCalcProductDtoAdapter: JsonAdapter<List<CalcProductDto>> =
      moshi.adapter<List<CalcProductDto>>(Types.newParameterizedType(List::class.java,
      CalcProductDto::class.java), emptySet(), "products")

  private val listOfCalcIrrigationDtoAdapter: JsonAdapter<List<CalcIrrigationDto>> =
      moshi.adapter<List<CalcIrrigationDto>>(Types.newParameterizedType(List::class.java,
      CalcIrrigationDto::class.java), emptySet(), "irrigation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "disclaimerAr")

  @Volatile
  private var constructorRef: Constructor<CalcCatalogDto>? = null

  public override fun fromJson(reader: JsonReader): CalcCatalogDto {
    var products: List<CalcProductDto>? = null
    var irrigation: List<CalcIrrigationDto>? = null
    var disclaimerAr: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // products
          products = listOfCalcProductDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("products", "products", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // irrigation
          irrigation = listOfCalcIrrigationDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("irrigation", "irrigation", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // disclaimerAr
          disclaimerAr = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("disclaimerAr", "disclaimer_ar", reader)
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
    // Reading all three keys yields 0xfffffff8. An object with only products yields 0xfffffffe, so
    // irrigation and disclaimerAr take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalcCatalogDto(
        products = products!!,
        irrigation = irrigation!!,
        disclaimerAr = disclaimerAr!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CalcCatalogDto> = this.constructorRef ?:
          CalcCatalogDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Values for absent keys are passed as null, but their mask bits are still set, so the
      // constructor uses its defaults instead of them.
      return localConstructor.newInstance(
        /* p0 = */ products,
        /* p1 = */ irrigation,
        /* p2 = */ disclaimerAr,
        /* p3 = */ mask0,
        /* p4 = */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CalcCatalogDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("products")
    listOfCalcProductDtoAdapter.toJson(writer, value_.products)
    writer.name("irrigation")
    listOfCalcIrrigationDtoAdapter.toJson(writer, value_.irrigation)
    writer.name("disclaimer_ar")
    stringAdapter.toJson(writer, value_.disclaimerAr)
    writer.endObject()
  }
}
