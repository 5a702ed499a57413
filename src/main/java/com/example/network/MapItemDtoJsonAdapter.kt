/*
 * Converts between JSON objects and MapItemDto with Moshi. fromJson reads ten known keys in any
 * order and records which ones appeared in a bit mask. toJson writes them back under the same
 * snake_case names. The three delegate adapters are fetched once from the Moshi instance at
 * construction and used in both directions. When every key is present the primary constructor is
 * called directly; otherwise a constructor taking the mask is found reflectively, cached, and
 * fills in declared defaults.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MapItemDtoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<MapItemDto>() {
    /**
     * Key order here fixes the indexes selectName returns, so the when branches and mask bits in
     * fromJson must follow it: "type" is index 0 and bit 0, and "tag" is index 9 and bit 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "title",
            "subtitle", "lat", "lon", "distance_km", "wilaya", "phone", "tag")

    /**
     * One non-null String adapter serves every required text field; a JSON null read through it
     * yields null, which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "lat")

    /**
     * Used only for phone, the one field that accepts JSON null; that null is kept instead of
     * raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "phone")

    @Volatile
    private var constructorRef: Constructor<MapItemDto>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MapItemDto").append(')')
    }

    /**
     * The reader must be positioned at the start of an object, or beginObject throws before
     * anything is read.
     */
    override fun fromJson(reader: JsonReader): MapItemDto {
        var type: String? = null
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        // The 0.0 values are placeholders so the primitive double parameters can be passed to the
        // defaults constructor; when a key is absent its bit stays set and the constructor ignores
        // the placeholder.
        var lat: Double? = 0.0
        var lon: Double? = 0.0
        var distanceKm: Double? = 0.0
        var wilaya: String? = null
        var phone: String? = null
        var tag: String? = null
        // Starts with all 32 bits set; each key read clears its own bit, so any bit still set
        // afterwards marks a parameter that should take its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    // A repeated key overwrites the earlier value and clears the same bit again,
                    // so duplicates leave the mask unchanged.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
                            "subtitle", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
                            reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon",
                            reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    distanceKm = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "distanceKm", "distance_km", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    wilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilaya",
                            "wilaya", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // An explicit null still clears bit 8, so {"phone": null} passes null, while a
                    // missing phone lets the constructor apply its default.
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                            reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their whole value, nested objects
                    // included, so extra fields in the payload don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning all ten keys were seen. With
        // only phone missing, the mask is 0xfffffd00 and the reflective path runs instead.
        if (mask == 0xfffffc00.toInt()) {
            return MapItemDto(
                type = type!!,
                id = id!!,
                title = title!!,
                subtitle = subtitle!!,
                lat = lat!!,
                lon = lon!!,
                distanceKm = distanceKm!!,
                wilaya = wilaya!!,
                phone = phone,
                tag = tag!!,
            )
        } else {
            // Parameters are the ten property types in constructor order, followed by the Int mask
            // and the marker type Kotlin adds to constructors with default arguments; this list
            // must stay in step with MapItemDto's properties.
            val localConstructor = constructorRef ?:
                    MapItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker slot, and mask tells the constructor which of the
            // preceding arguments to replace with defaults.
            return localConstructor.newInstance(
                type,
                id,
                title,
                subtitle,
                lat,
                lon,
                distanceKm,
                wilaya,
                phone,
                tag,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key in a fixed order, reusing the delegate adapters
     * from fromJson. A null value is rejected with a message that points to nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MapItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("distance_km")
        doubleAdapter.toJson(writer, value_.distanceKm)
        writer.name("wilaya")
        stringAdapter.toJson(writer, value_.wilaya)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.endObject()
    }
}
