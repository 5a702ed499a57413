/*
 * Converts CalcRangeDto to and from a JSON object with the numeric keys low, typ and high.
 * fromJson clears one bit of a mask for each key it reads. If all three keys were read, it calls
 * the plain constructor. Otherwise it calls the reflective default-applying constructor, passing
 * the mask so the missing fields get their defaults. toJson always writes all three keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalcRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalcRangeDto>() {
    /**
     * The constructor is looked up on first use and cached here; if two threads race, both find
     * the same constructor, so either write is fine.
     */
    @Volatile
    private var constructorRef: Constructor<CalcRangeDto>? = null

    /**
     * The index selectName returns follows this order: low is 0, typ is 1 and high is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("low", "typ", "high")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "low")

    override fun toString(): String = "GeneratedJsonAdapter(CalcRangeDto)"

    override fun fromJson(reader: JsonReader): CalcRangeDto {
        var low: Double = 0.0
        var typ: Double = 0.0
        var high: Double = 0.0
        // All bits start set. For example, if only low and high are present, bits 0 and 2 are
        // cleared, giving 0xfffffffa, which does not equal 0xfffffff8, so typ is defaulted.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws an error rather than falling back to the default.
                0 -> { low = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low", "low", reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { typ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typ", "typ", reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { high = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high", "high", reader); mask = mask and 0xfffffffb.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask == 0xfffffff8.toInt()) return CalcRangeDto(low, typ, high)
        // Not every field was present: go through the synthetic constructor that applies defaults
        val localConstructor: Constructor<CalcRangeDto> = this.constructorRef
            ?: CalcRangeDto::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(low, typ, high, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CalcRangeDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("low"); doubleAdapter.toJson(writer, value.low)
        writer.name("typ"); doubleAdapter.toJson(writer, value.typ)
        writer.name("high"); doubleAdapter.toJson(writer, value.high)
        writer.endObject()
    }
}
