/*
 * Converts MapMyListingDto to and from JSON with the keys kind, id, title and has_location.
 * fromJson records in a bit mask which keys appeared. When all four are present it calls the
 * primary constructor. Otherwise a defaults constructor, found by reflection and cached in
 * constructorRef, fills the absent fields with the data class defaults. toJson always writes all
 * four keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapMyListingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MapMyListingDto>() {
    /**
     * The index order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "id", "title",
            "has_location")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "kind")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasLocation")

    @Volatile
    private var constructorRef: Constructor<MapMyListingDto>? = null

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(MapMyListingDto)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MapMyListingDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MapMyListingDto = reader.run {
        var kind: String? = null
        // 0L and false are only placeholders; when their keys are absent they reach the
        // constructor with their mask bits still set, so the class defaults win.
        var id: Long? = 0L
        var title: String? = null
        var hasLocation: Boolean? = false
        // Bits 0 to 3 stand for kind, id, title and has_location; a bit that is still set means
        // that parameter takes its default.
        var mask = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    kind = stringAdapter.fromJson(this)
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only an absent key gets "".
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", this)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    id = longAdapter.fromJson(this)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", this)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(this)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", this)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    hasLocation = booleanAdapter.fromJson(this)
                    if (hasLocation == null) {
                        throw Util.unexpectedNull("hasLocation", "has_location", this)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values; if a known key repeats, its last
                    // value is kept.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xfffffff0 means all four bits were cleared. For {"id":7} the mask ends as 0xfffffffd,
        // so the else branch builds an object with kind "", title "", hasLocation false and id 7.
        if (mask == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return@run MapMyListingDto(
                kind = kind as kotlin.String,
                id = id as kotlin.Long,
                title = title as kotlin.String,
                hasLocation = hasLocation as kotlin.Boolean
            )
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<MapMyListingDto> = this@MapMyListingDtoJsonAdapter.constructorRef ?:
                    MapMyListingDto::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@MapMyListingDtoJsonAdapter.constructorRef =
                    it }
            // The trailing null fills the marker parameter that the defaults constructor requires.
            return@run localConstructor.newInstance(
                kind,
                id,
                title,
                hasLocation,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MapMyListingDto?) {
        // A null root needs the adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("has_location")
        booleanAdapter.toJson(writer, value.hasLocation)
        writer.endObject()
    }
}
