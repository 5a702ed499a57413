/*
 * Converts ProItemDto to and from JSON. fromJson walks the object's keys, decodes each known one
 * with the shared string or int adapter, and clears that field's bit in a mask. When all eight
 * keys were seen it builds the object directly; otherwise it calls Kotlin's default-argument
 * constructor. toJson always writes all eight keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProItemDto>() {
    /**
     * Key order fixes the indices selectName returns, which the when branches 0 to 7 and the mask
     * bits rely on, so adding or reordering keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "wilaya_code",
            "wilaya", "phone", "specialty", "address", "bio")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "wilayaCode")

    @Volatile
    private var constructorRef: Constructor<ProItemDto>? = null

    override fun fromJson(reader: JsonReader): ProItemDto {
      var id: String? = null
      var name: String? = null
      // Starts at 0 rather than null because the reflective call passes it to a primitive int
      // parameter; if the key is absent, its mask bit stays set and the default replaces this
      // value.
      var wilayaCode: Int? = 0
      var wilaya: String? = null
      var phone: String? = null
      var specialty: String? = null
      var address: String? = null
      var bio: String? = null
      // All bits start set and bit i is cleared when key i is read, so bits still set mark absent
      // fields; a duplicate key only overwrites the earlier value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // An explicit JSON null is rejected with an exception naming both the property and the
            // key, rather than falling back to the default.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and (1).inv()
          }
          1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
            mask0 = mask0 and (1 shl 1).inv()
          }
          2 -> {
            wilayaCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaCode",
                "wilaya_code", reader)
            mask0 = mask0 and (1 shl 2).inv()
          }
          3 -> {
            wilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilaya",
                "wilaya", reader)
            mask0 = mask0 and (1 shl 3).inv()
          }
          4 -> {
            phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
                reader)
            mask0 = mask0 and (1 shl 4).inv()
          }
          5 -> {
            specialty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialty",
                "specialty", reader)
            mask0 = mask0 and (1 shl 5).inv()
          }
          6 -> {
            address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                "address", reader)
            mask0 = mask0 and (1 shl 6).inv()
          }
          7 -> {
            bio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bio", "bio", reader)
            mask0 = mask0 and (1 shl 7).inv()
          }
          -1 -> {
            // Unknown keys are skipped together with their whole value, nested content included.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Only the low eight bits cleared means every key was present. If only id and name arrive,
      // the mask is 0xfffffffc, so the reflective branch runs with bits 2 to 7 requesting
      // defaults.
      if (mask0 == 0xffffff00.toInt()) {
        return ProItemDto(
            id = id!!,
            name = name!!,
            wilayaCode = wilayaCode!!,
            wilaya = wilaya!!,
            phone = phone!!,
            specialty = specialty!!,
            address = address!!,
            bio = bio!!
        )
      } else {
        // Some fields were absent: the synthetic constructor applies their default values.
        val localConstructor: Constructor<ProItemDto> = this.constructorRef ?:
            ProItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the property order, then the mask, then null for the marker parameter.
        return localConstructor.newInstance(
            id,
            name,
            wilayaCode,
            wilaya,
            phone,
            specialty,
            address,
            bio,
            mask0,
            null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value: ProItemDto?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every property is written, defaults included, so the output never omits a key.
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("wilaya_code")
      intAdapter.toJson(writer, value.wilayaCode)
      writer.name("wilaya")
      stringAdapter.toJson(writer, value.wilaya)
      writer.name("phone")
      stringAdapter.toJson(writer, value.phone)
      writer.name("specialty")
      stringAdapter.toJson(writer, value.specialty)
      writer.name("address")
      stringAdapter.toJson(writer, value.address)
      writer.name("bio")
      stringAdapter.toJson(writer, value.bio)
      writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ProItemDto").append(')') }
}
