/*
 * Converts CalcProductDto objects to and from JSON objects whose keys are snake_case, such as
 * name_ar for nameAr. Reading walks the object once, passing each key through the options table to
 * a typed delegate adapter and clearing one bit of a mask for every field it sees. The mask then
 * picks how the object is built: the plain constructor when every field arrived, or a constructor
 * found by reflection and cached in constructorRef, which also takes the mask so that missing
 * fields get their declared defaults. Writing emits all eleven keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcProductDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalcProductDto>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the branch numbers 0 to 10 in fromJson; reordering one without the other would store values
     * in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "sector", "name_ar", "group_ar", "unit_ar", "default_qty", "modes",
            "price_unit_ar", "price_default", "price_range", "confidence_ar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "defaultQty")

    private val listOfCalcModeDtoAdapter: JsonAdapter<List<CalcModeDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CalcModeDto::class.java), emptySet(), "modes")

    /**
     * Elements are boxed Double because a generic List cannot hold primitive doubles.
     */
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
            emptySet(), "priceRange")

    /**
     * This is filled on the first read that lacks a field; if two threads both look it up, each
     * stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CalcProductDto>? = null

    /**
     * The capacity 36 equals the length of the result: 21 characters of prefix, 14 of the class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CalcProductDto").append(')') }

    override fun fromJson(reader: JsonReader): CalcProductDto? = reader.run {
        var id: String? = null
        var sector: String? = null
        var nameAr: String? = null
        var groupAr: String? = null
        var unitAr: String? = null
        // The Double locals start at 0.0 rather than null because they go to a constructor with
        // primitive double parameters, which cannot take null through newInstance; when the key is
        // absent, the still-set mask bit makes that constructor use the declared default instead.
        var defaultQty: Double? = 0.0
        var modes: List<CalcModeDto>? = null
        var priceUnitAr: String? = null
        var priceDefault: Double? = 0.0
        var priceRange: List<Double>? = null
        var confidenceAr: String? = null
        // Every bit starts set, and each field read clears its own bit, so a set bit among the low
        // eleven marks a missing key. A repeated key overwrites the earlier value and clears a bit
        // that is already clear.
        var mask = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(this)
                    // A key present with JSON null is rejected with an error naming both the
                    // property and the JSON key, whereas a missing key falls back to the default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", this)
                    }
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    sector = stringAdapter.fromJson(this)
                    if (sector == null) {
                        throw Util.unexpectedNull("sector", "sector", this)
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    nameAr = stringAdapter.fromJson(this)
                    if (nameAr == null) {
                        throw Util.unexpectedNull("nameAr", "name_ar", this)
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    groupAr = stringAdapter.fromJson(this)
                    if (groupAr == null) {
                        throw Util.unexpectedNull("groupAr", "group_ar", this)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    unitAr = stringAdapter.fromJson(this)
                    if (unitAr == null) {
                        throw Util.unexpectedNull("unitAr", "unit_ar", this)
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    defaultQty = doubleAdapter.fromJson(this)
                    if (defaultQty == null) {
                        throw Util.unexpectedNull("defaultQty", "default_qty", this)
                    }
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    modes = listOfCalcModeDtoAdapter.fromJson(this)
                    if (modes == null) {
                        throw Util.unexpectedNull("modes", "modes", this)
                    }
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    priceUnitAr = stringAdapter.fromJson(this)
                    if (priceUnitAr == null) {
                        throw Util.unexpectedNull("priceUnitAr", "price_unit_ar", this)
                    }
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    priceDefault = doubleAdapter.fromJson(this)
                    if (priceDefault == null) {
                        throw Util.unexpectedNull("priceDefault", "price_default", this)
                    }
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    priceRange = listOfDoubleAdapter.fromJson(this)
                    if (priceRange == null) {
                        throw Util.unexpectedNull("priceRange", "price_range", this)
                    }
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    confidenceAr = stringAdapter.fromJson(this)
                    if (confidenceAr == null) {
                        throw Util.unexpectedNull("confidenceAr", "confidence_ar", this)
                    }
                    mask = mask and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // All eleven fields present: call the primary constructor directly.
        if (mask == 0xFFFFF800.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return@run CalcProductDto(id!!, sector!!, nameAr!!, groupAr!!, unitAr!!, defaultQty!!,
                modes!!, priceUnitAr!!, priceDefault!!, priceRange!!, confidenceAr!!)
        } else {
            // Reading the volatile field once into a local keeps the null check and the use on the
            // same value.
            val localConstructorRef = constructorRef
            @Suppress("UNCHECKED_CAST")
            return@run (localConstructorRef
                    ?: CalcProductDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Double::class.javaPrimitiveType, List::class.java,
                        String::class.java, Double::class.javaPrimitiveType, List::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                            constructorRef = it
                            it
                        }).newInstance(id, sector, nameAr, groupAr, unitAr, defaultQty,  modes,
                        priceUnitAr, priceDefault, priceRange, confidenceAr, mask,
                        null)
        }
    }

    /**
     * A null value throws instead of writing JSON null. Every key is written on each call, so the
     * output never relies on defaults.
     */
    override fun toJson(writer: JsonWriter, value_: CalcProductDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(writer, value_.id)
            name("sector")
            stringAdapter.toJson(writer, value_.sector)
            name("name_ar")
            stringAdapter.toJson(writer, value_.nameAr)
            name("group_ar")
            stringAdapter.toJson(writer, value_.groupAr)
            name("unit_ar")
            stringAdapter.toJson(writer, value_.unitAr)
            name("default_qty")
            doubleAdapter.toJson(writer, value_.defaultQty)
            name("modes")
            listOfCalcModeDtoAdapter.toJson(writer, value_.modes)
            name("price_unit_ar")
            stringAdapter.toJson(writer, value_.priceUnitAr)
            name("price_default")
            doubleAdapter.toJson(writer, value_.priceDefault)
            name("price_range")
            listOfDoubleAdapter.toJson(writer, value_.priceRange)
            name("confidence_ar")
            stringAdapter.toJson(writer, value_.confidenceAr)
            endObject()
        }
    }
}
