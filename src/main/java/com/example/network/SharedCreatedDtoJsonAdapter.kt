/*
 * Reads and writes SharedCreatedDto as a JSON object with the keys id and status. fromJson clears
 * one mask bit per field it reads. When both fields are present it builds the object directly;
 * otherwise it uses a reflectively found default-arguments constructor, cached after its first
 * lookup. toJson writes both keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SharedCreatedDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SharedCreatedDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

    /**
     * This adapter is keyed to the primitive long type, matching the non-null Long property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<SharedCreatedDto>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SharedCreatedDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SharedCreatedDto {
        var id: Long? = 0L
        var status: String? = null
        // All bits start set: bit 0 stands for id and bit 1 for status, and each is cleared once
        // its field has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id fails with an error naming the property and the key,
                    // instead of leaving the preset 0L.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                -1 -> {
                    // Keys other than id and status are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields were present: both mask bits cleared.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST", "KotlinExplicitBackingFields")
            return SharedCreatedDto(
                    id = id as kotlin.Long,
                    status = status as kotlin.String)
        } else {
            // For a body such as {"id": 7}, mask0 ends as -2, with bit 1 still set. The
            // four-parameter constructor then keeps id 7 and gives status its default "", with
            // null passed as the marker argument.
            val localConstructor = this.constructorRef ?: SharedCreatedDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                id, status,
                mask0,
                null,
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SharedCreatedDto?) {
        if (value_ == null) {
            // A null object cannot be written; wrap the adapter in nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
