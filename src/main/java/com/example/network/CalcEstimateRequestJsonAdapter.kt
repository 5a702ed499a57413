/*
 * Converts CalcEstimateRequest to and from JSON, passing each value to an adapter taken from the
 * supplied Moshi instance. fromJson reads fields in any order into nullable locals, skips unknown
 * names and records in mask0 whether options appeared. After the object closes it calls the
 * primary constructor, or, when options was absent, a defaults constructor found by reflection and
 * cached in constructorRef. toJson always writes all three fields.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@OptIn(ExperimentalStdlibApi::class)
class CalcEstimateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalcEstimateRequest>() {
    /**
     * Positions here match the when branches in fromJson: 0 is product_id, 1 quantity, 2 options,
     * and selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "quantity",
            "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "quantity")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<CalcEstimateRequest>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CalcEstimateRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CalcEstimateRequest {
        var productId: String? = null
        var quantity: Double? = null
        var options: Map<String, Any>? = null
        // All bits set means every parameter that has a default is still missing; only bit 2, for
        // options, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                            "product_id", reader)
                }
                1 -> {
                    quantity = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                            "quantity", reader)
                }
                2 -> {
                    options = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                            "options", reader)
                    // Clears bit 2, leaving 0xfffffffb, the exact value the direct constructor
                    // path checks for.
                    mask0 = 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"product_id":"a","quantity":2} leaves mask0 at -1 and takes the reflective
        // branch, where options falls back to emptyMap; adding "options":{} gives 0xfffffffb and
        // takes this branch.
        if (mask0 == 0xfffffffb.toInt()) {
            return CalcEstimateRequest(
                productId = productId ?: throw Util.missingProperty("productId", "product_id",
                        reader),
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity",
                        reader),
                options = options!!
            )
        } else {
            // Looks up the constructor that takes the three fields plus an int mask and a marker;
            // later calls reuse the cached value.
            val localConstructor = this.constructorRef ?:
                    CalcEstimateRequest::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required fields are still checked before the call; options goes in as null, and its
            // set mask bit tells the constructor to use the default.
            return localConstructor.newInstance(
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                options,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected instead of being written as JSON null, so nullable uses need the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CalcEstimateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("options")
        mapOfStringAnyAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
