/*
 * Converts TripListDto to and from a JSON object with one items key, and hands each element to the
 * SharedTripDto list adapter obtained from Moshi. While reading, a bit mask records whether items
 * appeared. If it did, the public constructor is called. If not, the defaults constructor is found
 * once by reflection, cached, and given the mask, so items becomes an empty list.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TripListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfSharedTripDtoAdapter: JsonAdapter<List<SharedTripDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SharedTripDto::class.java), emptySet(), "items")

  /**
   * Filled lazily on first use; if two threads race, the only cost is a repeated reflective
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TripListDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TripListDto)"

  override fun fromJson(reader: JsonReader): TripListDto {
    var items: List<SharedTripDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // items
          items = listOfSharedTripDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("items", "items", reader)
          // Clearing bit 0 from -1 gives 0xfffffffe, which marks items as supplied; a repeated key
          // simply overwrites items.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When items is absent, mask0 stays -1, so bit 0 is still set and the constructor uses
    // emptyList(); an explicit null has already thrown above.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TripListDto(
          items = items!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (happens when some properties are absent)
      (this.constructorRef ?:
          TripListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      .newInstance(
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TripListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfSharedTripDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
