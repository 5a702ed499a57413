/*
 * Converts DealPayOut to and from JSON objects with Moshi. fromJson walks the object once, matches
 * keys against the options table by index, and records in a bit mask which of the five fields
 * appeared. If all five appeared, it calls the constructor directly. Otherwise it calls Kotlin's
 * defaults constructor by reflection and passes the mask, so missing fields take their declared
 * defaults. toJson always writes all five keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DealPayOutJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DealPayOut>() {
    /**
     * The key order here fixes the indices that selectName returns. The when branches and the mask
     * bits depend on them (index 0 maps to bit 0, index 4 to bit 4), so a reordering must update
     * both.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("status", "checkout_url", "commission_dzd", "need_dzd",
            "wallet_dzd")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "status")

    /**
     * One primitive Long adapter is shared by all three amount fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "commissionDzd")

    @Volatile
    private var constructorRef: Constructor<DealPayOut>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DealPayOut").append(')')
    }

    override fun fromJson(reader: JsonReader): DealPayOut {
        var status: String? = null
        var checkoutUrl: String? = null
        // These 0L values are only non-null placeholders. Whether a field was actually read is
        // tracked by mask0, not by these values.
        var commissionDzd: Long? = 0L
        var needDzd: Long? = 0L
        var walletDzd: Long? = 0L
        // -1 has every bit set. Each field that is read clears its own bit, so a bit still set
        // marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only an
                    // absent key gets the default. A repeated key keeps its last value.
                    status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    checkoutUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("checkoutUrl", "checkout_url", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    commissionDzd = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("commissionDzd", "commission_dzd", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    needDzd = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("needDzd", "need_dzd", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    walletDzd = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("walletDzd", "wallet_dzd", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, which means all five keys were read.
        // For example, with only status and need_dzd present, bits 0 and 3 are cleared, giving
        // 0xfffffff6, so the reflective path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DealPayOut(
                status = status as String,
                checkoutUrl = checkoutUrl as String,
                commissionDzd = commissionDzd!!,
                needDzd = needDzd!!,
                walletDzd = walletDzd!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress(names =
                    arrayOf("UNCHECKED_CAST"))
            // This is Kotlin's synthetic constructor: it takes the five values, then the mask,
            // then a marker parameter, matching the argument list passed below.
            val localConstructor: Constructor<DealPayOut> = this.constructorRef ?:
                    DealPayOut::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits tell the constructor to use the declared defaults, so the null strings
            // and 0L placeholders for absent fields are ignored. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                status,
                checkoutUrl,
                commissionDzd,
                needDzd,
                walletDzd,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DealPayOut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even when it equals its default, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("checkout_url")
        stringAdapter.toJson(writer, value_.checkoutUrl)
        writer.name("commission_dzd")
        longAdapter.toJson(writer, value_.commissionDzd)
        writer.name("need_dzd")
        longAdapter.toJson(writer, value_.needDzd)
        writer.name("wallet_dzd")
        longAdapter.toJson(writer, value_.walletDzd)
        writer.endObject()
    }
}
