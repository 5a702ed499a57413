/*
 * Converts CalcHeadlineDto to and from JSON objects with revenue, cost_total_da, profit,
 * margin_pct and break_even keys. fromJson collects fields in any order, skips unknown names and
 * clears one bit of mask0 for each field it reads. If all five were present it calls the primary
 * constructor; otherwise it passes the mask to a cached reflective constructor that fills absent
 * fields with their declared defaults. toJson writes all five fields every time.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@OptIn(ExperimentalStdlibApi::class)
class CalcHeadlineDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalcHeadlineDto>() {
    /**
     * Positions 0 to 4 here are the when branch numbers in fromJson; unknown names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("revenue", "cost_total_da",
            "profit", "margin_pct", "break_even")

    /**
     * One adapter serves both revenue and profit, and doubleAdapter likewise serves both
     * cost_total_da and margin_pct.
     */
    private val calcRangeDtoAdapter: JsonAdapter<CalcRangeDto> =
            moshi.adapter(CalcRangeDto::class.java, emptySet(), "revenue")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "costTotalDa")

    private val calcBreakEvenDtoAdapter: JsonAdapter<CalcBreakEvenDto> = moshi.adapter(CalcBreakEvenDto::class.java,
            emptySet(), "breakEven")

    @Volatile
    private var constructorRef: Constructor<CalcHeadlineDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CalcHeadlineDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CalcHeadlineDto {
        var revenue: CalcRangeDto? = null
        // Doubles start at 0.0 rather than null because the reflective constructor takes primitive
        // doubles and a null argument could not be unboxed; the placeholder is ignored when the
        // mask marks the field absent.
        var costTotalDa: Double? = 0.0
        var profit: CalcRangeDto? = null
        var marginPct: Double? = 0.0
        var breakEven: CalcBreakEvenDto? = null
        // Bit 0 stands for revenue, 1 for cost_total_da, 2 for profit, 3 for margin_pct and 4 for
        // break_even; a set bit means the field was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    revenue = calcRangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue",
                            "revenue", reader)
                    // A JSON null for a present field throws instead of falling back to the
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    costTotalDa = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costTotalDa",
                            "cost_total_da", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    profit = calcRangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profit",
                            "profit", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    marginPct = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginPct",
                            "margin_pct", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    breakEven = calcBreakEvenDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("breakEven",
                            "break_even", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 0 to 4 all cleared, -1 becomes 0xffffffe0, so every field was read and the !!
        // assertions cannot fail.
        if (mask0 == 0xffffffe0.toInt()) {
            return CalcHeadlineDto(
                revenue = revenue!!,
                costTotalDa = costTotalDa!!,
                profit = profit!!,
                marginPct = marginPct!!,
                breakEven = breakEven!!
            )
        } else {
            // Example: a body with only revenue and profit leaves mask0 at 0xfffffffa, so this
            // path runs and the other three fields take their defaults.
            val localConstructor = this.constructorRef ?:
                    CalcHeadlineDto::class.java.getDeclaredConstructor(CalcRangeDto::class.java,
                    Double::class.java, CalcRangeDto::class.java, Double::class.java,
                    CalcBreakEvenDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent object fields are passed as null, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                revenue,
                costTotalDa,
                profit,
                marginPct,
                breakEven,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here, so writing a nullable CalcHeadlineDto requires the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CalcHeadlineDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("revenue")
        calcRangeDtoAdapter.toJson(writer, value_.revenue)
        writer.name("cost_total_da")
        doubleAdapter.toJson(writer, value_.costTotalDa)
        writer.name("profit")
        calcRangeDtoAdapter.toJson(writer, value_.profit)
        writer.name("margin_pct")
        doubleAdapter.toJson(writer, value_.marginPct)
        writer.name("break_even")
        calcBreakEvenDtoAdapter.toJson(writer, value_.breakEven)
        writer.endObject()
    }
}
