/*
 * Converts CalcProductionDto objects to and from JSON, reading keys through the options table into
 * locals and tracking which fields were seen in a six-bit mask. When every key is present, the
 * data class constructor is called directly. Otherwise a constructor that takes the mask, looked
 * up once and cached in constructorRef, fills in the defaults declared on CalcProductionDto.
 * Writing always emits all six keys in options order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcProductionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalcProductionDto>() {
    /**
     * The indexes 0 to 5 returned by selectName map to the when branches in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label_ar", "unit_ar", "low",
            "typ", "high", "extra_ar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "labelAr")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "low")

    /**
     * This is kept separate from stringAdapter so that extra_ar may hold JSON null without an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "extraAr")

    @Volatile
    private var constructorRef: Constructor<CalcProductionDto>? = null

    /**
     * 39 is the output length: 21 prefix characters, 17 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CalcProductionDto").append(')') }

    override fun fromJson(reader: JsonReader): CalcProductionDto? = reader.run {
        var labelAr: String? = null
        var unitAr: String? = null
        // These start at 0.0 rather than null because the reflective constructor has primitive
        // double parameters, which cannot take null; a set mask bit makes it use the declared
        // default instead.
        var low: Double? = 0.0
        var typ: Double? = 0.0
        var high: Double? = 0.0
        var extraAr: String? = null
        var mask = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    labelAr = stringAdapter.fromJson(this)
                    if (labelAr == null) {
                        throw Util.unexpectedNull("labelAr", "label_ar", this)
                    }
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    unitAr = stringAdapter.fromJson(this)
                    if (unitAr == null) {
                        throw Util.unexpectedNull("unitAr", "unit_ar", this)
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    low = doubleAdapter.fromJson(this)
                    if (low == null) {
                        throw Util.unexpectedNull("low", "low", this)
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    typ = doubleAdapter.fromJson(this)
                    if (typ == null) {
                        throw Util.unexpectedNull("typ", "typ", this)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    high = doubleAdapter.fromJson(this)
                    if (high == null) {
                        throw Util.unexpectedNull("high", "high", this)
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    // There is no null check here. An explicit null and a missing key both leave
                    // extraAr null, but only the explicit null clears bit 0x20.
                    extraAr = nullableStringAdapter.fromJson(this)
                    mask = mask and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // All six fields present: call the primary constructor directly.
        if (mask == 0xFFFFFFC0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return@run CalcProductionDto(labelAr!!, unitAr!!, low!!, typ!!, high!!, extraAr)
        } else {
            // The volatile field is read once into a local; a race may look the constructor up
            // twice, storing the same one each time.
            val localConstructorRef = constructorRef
            @Suppress("UNCHECKED_CAST")
            return@run (localConstructorRef ?:
                    CalcProductionDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                    constructorRef = it
                    it
                }).newInstance(labelAr, unitAr, low, typ, high, extraAr, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CalcProductionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("label_ar")
            stringAdapter.toJson(writer, value_.labelAr)
            name("unit_ar")
            stringAdapter.toJson(writer, value_.unitAr)
            name("low")
            doubleAdapter.toJson(writer, value_.low)
            name("typ")
            doubleAdapter.toJson(writer, value_.typ)
            name("high")
            doubleAdapter.toJson(writer, value_.high)
            name("extra_ar")
            // The nullable adapter accepts a null extraAr here, while the other properties are
            // non-null by type.
            nullableStringAdapter.toJson(writer, value_.extraAr)
            endObject()
        }
    }
}
