/*
 * Reads and writes JobListDto through Moshi, delegating each list element to the adapter Moshi
 * supplies for SharedJobDto. fromJson records in mask whether items appeared. If it did, it calls
 * the constructor directly; if not, it uses the cached default-arguments constructor so that the
 * class's empty-list default applies.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JobListDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JobListDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Built from a parameterized List<SharedJobDto> type, so element conversion goes through
     * Moshi's adapter for SharedJobDto.
     */
    private val listOfSharedJobDtoAdapter: JsonAdapter<List<SharedJobDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, SharedJobDto::class.java), emptySet(), "items")

    @Volatile
    @Suppress("PropertyName")
    private var constructorRef: Constructor<JobListDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JobListDto)"

    override fun fromJson(reader: JsonReader): JobListDto {
        var items: List<SharedJobDto>? = null
        // Bit 0 stands for items, the only parameter: -1 means it was not read and 0xfffffffe
        // means it was.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for items throws here rather than falling back to the empty-list
                    // default; only an absent key gets the default.
                    items = listOfSharedJobDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                else -> {
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only after the branch above assigned a non-null list, so the
        // cast below never sees null.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set
            return JobListDto(
                items = items as kotlin.collections.List<com.example.network.SharedJobDto>
            )
        } else {
            var constructor: Constructor<JobListDto>? = this.constructorRef
            if (constructor == null) {
                constructor = JobListDto::class.java.getDeclaredConstructor(
                    kotlin.collections.List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // Reached only when items was never read. Bit 0 set in mask makes the constructor
            // supply the declared default emptyList(), and null fills the marker slot.
            return constructor.newInstance(
                items,
                mask,
                null
            )
        }
    }

    /**
     * Always writes the items key with the full list; a null value is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: JobListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfSharedJobDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
