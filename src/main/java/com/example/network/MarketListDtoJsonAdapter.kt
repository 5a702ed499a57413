/*
 * Reads and writes MarketListDto as a JSON object with a single "items" list, handing each element
 * to the SharedMarketDto list adapter. fromJson skips unknown keys. It uses a one-bit mask to
 * choose between the direct constructor and a cached reflective one that applies the empty-list
 * default.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarketListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfSharedMarketDtoAdapter: JsonAdapter<List<SharedMarketDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SharedMarketDto::class.java),
          emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<MarketListDto>? = null

  /**
   * Capacity 35 is 21 for the prefix, 13 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MarketListDto").append(')') }

  override fun fromJson(reader: JsonReader): MarketListDto = reader.run {
    var items: List<SharedMarketDto>? = null
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          items = listOfSharedMarketDtoAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("items", "items", this)
          // With only one parameter, assigning the cleared-bit value gives the same result as
          // and-ing it into -1.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // If "items" never appeared, mask0 stays -1, and the reflective path below lets the data class
    // default to emptyList().
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run MarketListDto(
        items = items!!
      )
    }
    // The parameter types must match the synthetic constructor exactly: the list, then the int
    // mask, then the marker.
    val localConstructor: Constructor<MarketListDto> = this@MarketListDtoJsonAdapter.constructorRef
        ?: MarketListDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this@MarketListDtoJsonAdapter.constructorRef = it
      }
    return@run localConstructor.newInstance(
      items,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MarketListDto?): Unit = writer.run {
    // This adapter itself rejects null values, so callers must wrap it in nullSafe() to write
    // them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("items")
    listOfSharedMarketDtoAdapter.toJson(writer, value_.items)
    endObject()
  }
}
