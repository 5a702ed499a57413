/*
 * Converts ProsListDto to and from JSON. It decodes items with the list adapter Moshi resolves for
 * ProItemDto elements and decodes total with an int adapter. Seen keys are tracked in a bitmask,
 * which chooses between direct construction and the default-argument constructor, as in the item
 * adapter.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProsListDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProsListDto>() {
    /**
     * selectName returns 0 for items and 1 for total, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

    private val listOfProItemDtoAdapter: JsonAdapter<List<ProItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProItemDto::class.java),
            emptySet(), "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<ProsListDto>? = null

    override fun fromJson(reader: JsonReader): ProsListDto {
      var items: List<ProItemDto>? = null
      // Starts at 0 rather than null so the primitive int parameter of the reflective constructor
      // never receives null.
      var total: Int? = 0
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            items = listOfProItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                "items", reader)
            mask0 = mask0 and (1).inv()
          }
          1 -> {
            total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                reader)
            mask0 = mask0 and (1 shl 1).inv()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Reading both keys clears bits 0 and 1, giving 0xfffffffc. A body with only items leaves
      // bit 1 set, so total falls back to 0.
      if (mask0 == 0xfffffffc.toInt()) {
        return ProsListDto(
            items = items!!,
            total = total!!
        )
      } else {
        // Some fields were absent: the synthetic constructor applies their default values.
        val localConstructor: Constructor<ProsListDto> = this.constructorRef ?:
            ProsListDto::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which parameters take their defaults; the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            items,
            total,
            mask0,
            null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value: ProsListDto?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("items")
      // An empty list is written as [], and total is always written, even when it is 0.
      listOfProItemDtoAdapter.toJson(writer, value.items)
      writer.name("total")
      intAdapter.toJson(writer, value.total)
      writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProsListDto").append(')') }
}
