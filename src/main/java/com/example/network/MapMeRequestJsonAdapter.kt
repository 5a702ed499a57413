/*
 * Converts MapMeRequest to and from JSON objects with the keys visible, lat, lon, show_phone and
 * note, using one Moshi adapter per value type. fromJson reads keys in any order and records in a
 * bit mask which optional keys appeared. It then builds the object through the primary constructor
 * or, when some keys are absent, through a defaults constructor found by reflection and cached in
 * constructorRef. toJson always writes all five keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapMeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MapMeRequest>() {
    /**
     * The order here fixes the indices that selectName returns, so it must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("visible", "lat", "lon",
            "show_phone", "note")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "visible")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "note")

    /**
     * It is found by reflection the first time it is needed and then reused; concurrent first
     * calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<MapMeRequest>? = null

    /**
     * 34 is the exact length of "GeneratedJsonAdapter(MapMeRequest)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MapMeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): MapMeRequest = reader.run {
        var visible: Boolean? = null
        var lat: Double? = null
        var lon: Double? = null
        var showPhone: Boolean? = false
        var note: String? = null
        // Every bit starts set. Reading lat, lon, show_phone or note clears bit 1, 2, 3 or 4, and
        // a bit that is still set tells the defaults constructor to use that parameter's default.
        // Bit 0 is never cleared because visible is required.
        var mask = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> visible = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("visible",
                        "visible", this)
                1 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // gives a null lat instead of the default.
                    lat = nullableDoubleAdapter.fromJson(this)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    lon = nullableDoubleAdapter.fromJson(this)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    showPhone = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "showPhone", "show_phone", this)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    note = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("note", "note",
                            this)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values; if a known key repeats,
                    // its last value is kept.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xffffffe1 means bits 1 to 4 are all cleared. For {"visible":true,"lat":1.5} the mask
        // ends as 0xfffffffd, so the else branch runs and lon, show_phone and note take their
        // defaults.
        if (mask == 0xffffffe1.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return@run MapMeRequest(
                visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
                lat = lat,
                lon = lon,
                showPhone = showPhone as kotlin.Boolean,
                note = note as kotlin.String
            )
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<MapMeRequest> = this@MapMeRequestJsonAdapter.constructorRef ?:
                    MapMeRequest::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@MapMeRequestJsonAdapter.constructorRef =
                    it }
            // A missing visible key throws before any instance is made; the trailing null fills
            // the marker parameter.
            return@run localConstructor.newInstance(
                visible ?: throw Util.missingProperty("visible", "visible", reader),
                lat,
                lon,
                showPhone,
                note,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MapMeRequest?) {
        if (value == null) {
            // A null root needs the adapter wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visible")
        booleanAdapter.toJson(writer, value.visible)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value.lon)
        writer.name("show_phone")
        booleanAdapter.toJson(writer, value.showPhone)
        writer.name("note")
        stringAdapter.toJson(writer, value.note)
        writer.endObject()
    }
}
