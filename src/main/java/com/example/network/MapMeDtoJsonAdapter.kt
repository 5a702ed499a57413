/*
 * Reads and writes MapMeDto JSON with the same scheme as the item adapter. Five keys map to when
 * branches and mask bits by their order in options, and each key seen clears its bit. If any key
 * is left unset, fromJson calls the constructor that applies MapMeDto's defaults. The booleans and
 * note reject JSON null, while lat and lon accept it.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MapMeDtoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<MapMeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("visible", "lat", "lon",
            "show_phone", "note")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "visible")

    /**
     * lat and lon share this adapter, which returns null for a JSON null instead of throwing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "note")

    @Volatile
    private var constructorRef: Constructor<MapMeDto>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("MapMeDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MapMeDto {
        // false stands in for the primitive boolean parameters and is ignored whenever the
        // matching mask bit is still set.
        var visible: Boolean? = false
        var lat: Double? = null
        var lon: Double? = null
        var showPhone: Boolean? = false
        var note: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
                            "visible", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null clears bit 1 like a number does; because lat's default is
                    // also null, an absent or null lat ends up the same.
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    lon = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    showPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPhone",
                            "show_phone", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note",
                            "note", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means all five bits are cleared. For example, {"visible": true} leaves mask
        // 0xfffffffe, so the reflective constructor sets lat and lon to null, showPhone to false
        // and note to its default.
        if (mask == 0xffffffe0.toInt()) {
            return MapMeDto(
                visible = visible!!,
                lat = lat,
                lon = lon,
                showPhone = showPhone!!,
                note = note!!,
            )
        } else {
            // Looked up once and cached in constructorRef. The Double parameters are boxed types
            // because lat and lon are nullable, while the booleans stay primitive.
            val localConstructor = constructorRef ?:
                    MapMeDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(visible, lat, lon, showPhone, note, mask, null)
        }
    }

    /**
     * Emits all five keys in option order. lat and lon go through the nullable adapter, so a
     * missing position is written as null rather than failing.
     */
    override fun toJson(writer: JsonWriter, value_: MapMeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)
        writer.name("show_phone")
        booleanAdapter.toJson(writer, value_.showPhone)
        writer.name("note")
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
