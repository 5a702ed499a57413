/*
 * Converts PartnerReportRequest to and from a JSON object whose only recognized key is reason.
 * fromJson walks the keys, records in a bitmask whether reason was seen, and then builds the
 * object either directly or through Kotlin's defaults constructor, which is found by reflection
 * and cached. toJson always writes reason, so an empty string is emitted rather than omitted.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PartnerReportRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartnerReportRequest>() {
    /**
     * selectName returns 0 for reason and -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reason")

    /**
     * Volatile so that a constructor looked up on one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PartnerReportRequest>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PartnerReportRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PartnerReportRequest {
        var reason: String? = null
        // A set bit 0 means reason still needs its default, and -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                        "reason", reader)
                    // Clears bit 0 to mark reason as supplied; if the key repeats, the later value
                    // overwrites the earlier one.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"reason":"spam"} gives 0xfffffffe and the direct call, while {} leaves -1, so
        // the defaults constructor supplies the empty string.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            PartnerReportRequest(
                reason = reason as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<PartnerReportRequest> = this.constructorRef ?:
                    PartnerReportRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                reason,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PartnerReportRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
