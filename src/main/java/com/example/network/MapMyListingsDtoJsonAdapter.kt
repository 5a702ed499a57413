/*
 * Converts MapMyListingsDto to and from a JSON object holding one items array; each element is
 * read and written by the adapter Moshi resolves for MapMyListingDto. fromJson uses a one-bit mask
 * to choose between the primary constructor and a cached defaults constructor.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapMyListingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MapMyListingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Types.newParameterizedType builds the List<MapMyListingDto> type, so Moshi returns an adapter
   * for a list of that element type.
   */
  private val listOfMapMyListingDtoAdapter: JsonAdapter<List<MapMyListingDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MapMyListingDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<MapMyListingsDto>? = null

  /**
   * 38 is the exact length of "GeneratedJsonAdapter(MapMyListingsDto)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MapMyListingsDto").append(')') }

  override fun fromJson(reader: JsonReader): MapMyListingsDto = reader.run {
    var items: List<MapMyListingDto>? = null
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
            // "items": null throws; only a missing key falls back to the empty list.
            items = listOfMapMyListingDtoAdapter.fromJson(this) ?: throw
                Util.unexpectedNull("items", "items", this)
          mask0 = mask0 and 0xfffffffe.toInt() }
        -1 -> { skipName()
          skipValue() }
      }
    }
    endObject()
    // 0xfffffffe means items was read. For {} mask0 stays at -1, so the defaults constructor
    // returns an object with an empty list.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return@run MapMyListingsDto(
          items = items as kotlin.collections.List<com.example.network.MapMyListingDto>
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<MapMyListingsDto> =
          this@MapMyListingsDtoJsonAdapter.constructorRef ?:
              MapMyListingsDto::class.java.getDeclaredConstructor(List::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this@MapMyListingsDtoJsonAdapter.constructorRef = it }
      return@run localConstructor.newInstance(
          items, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MapMyListingsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfMapMyListingDtoAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
