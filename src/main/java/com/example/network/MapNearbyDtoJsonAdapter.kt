/*
 * Converts between MapNearbyDto and a JSON object with "items" and "total" keys. fromJson reads
 * keys in any order and skips unknown ones. It records in a bit mask which keys were seen, then
 * uses either the plain constructor or a cached reflective one. toJson always writes both keys in
 * the same order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapNearbyDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MapNearbyDto>() {
  /**
   * selectName returns 0 for "items", 1 for "total" and -1 for any other name, which are the
   * values the when branches below match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

  private val listOfMapItemDtoAdapter: JsonAdapter<List<MapItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MapItemDto::class.java),
          emptySet(), "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<MapNearbyDto>? = null

  /**
   * Capacity 34 equals the built string's length: 21 for the prefix, 12 for the name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MapNearbyDto").append(')') }

  override fun fromJson(reader: JsonReader): MapNearbyDto = reader.run {
    var items: List<MapItemDto>? = null
    var total: Int? = 0
    // Bit 0 stands for items and bit 1 for total; a set bit means that key was not read.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          items = listOfMapItemDtoAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("items", "items", this)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          total = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("total", "total", this)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Example: a body with only "items" leaves mask0 at 0xfffffffe, so this test fails and the
    // reflective path below fills in total.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run MapNearbyDto(
        items = items!!,
        total = total!!
      )
    }
    val localConstructor: Constructor<MapNearbyDto> = this@MapNearbyDtoJsonAdapter.constructorRef
        ?: MapNearbyDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this@MapNearbyDtoJsonAdapter.constructorRef = it
      }
    // Kotlin's synthetic default constructor replaces each parameter whose mask bit is set with
    // its default value; the trailing null fills the marker slot.
    return@run localConstructor.newInstance(
      items,
      total,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MapNearbyDto?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("items")
    listOfMapItemDtoAdapter.toJson(writer, value_.items)
    name("total")
    intAdapter.toJson(writer, value_.total)
    endObject()
  }
}
