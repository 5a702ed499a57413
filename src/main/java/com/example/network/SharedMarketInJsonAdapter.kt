/*
 * Converts SharedMarketIn to and from JSON with Moshi. fromJson matches each key against a fixed
 * name table and reads the value with a shared String, Double or Int adapter into a nullable
 * local. It records in a bit mask whether quantity was seen, then builds the object either
 * directly or through Kotlin's defaults constructor. toJson writes all ten keys in a fixed order.
 * The adapters and name table are built once per instance and reused on every call.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SharedMarketInJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SharedMarketIn>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order; adding or moving a name means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
        "price_dzd", "unit", "category", "wilaya_code", "wilaya_name", "seller_name",
        "seller_phone", "quantity")

    /**
     * One String adapter serves all seven text fields; the last argument only names the field in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Requested for the primitive double type and shared by priceDzd and quantity.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "priceDzd")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "wilayaCode")

    /**
     * Caches the defaults constructor so the reflective lookup normally runs once per adapter.
     * Volatile makes a stored value visible to other threads, and a race only repeats the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SharedMarketIn>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SharedMarketIn").append(')') }

    override fun fromJson(reader: JsonReader): SharedMarketIn {
        var title: String? = null
        var description: String? = null
        var priceDzd: Double? = null
        var unit: String? = null
        var category: String? = null
        var wilayaCode: Int? = null
        var wilayaName: String? = null
        var sellerName: String? = null
        var sellerPhone: String? = null
        // 0.0 is only a placeholder. When the key is absent, this value is passed to the defaults
        // constructor, which ignores it because bit 9 of mask0 is still set and uses 1.0 instead.
        var quantity: Double = 0.0
        // Every bit starts set, meaning "use the default". Only bit 9, the position of quantity
        // among the constructor parameters, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        // A key that appears twice overwrites the earlier value. Required keys are checked only
        // after the object ends.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the reader stays aligned on the next name.
                    reader.skipValue()
                }
                // A value that reads as null fails at once with unexpectedNull, naming both the
                // Kotlin property and the JSON key, instead of being treated as missing.
                0 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                1 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                2 -> priceDzd = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("priceDzd", "price_dzd", reader)
                3 -> unit = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("unit", "unit", reader)
                4 -> category = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("category", "category", reader)
                5 -> wilayaCode = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("wilayaCode", "wilaya_code", reader)
                6 -> wilayaName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("wilayaName", "wilaya_name", reader)
                7 -> sellerName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sellerName", "seller_name", reader)
                8 -> sellerPhone = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sellerPhone", "seller_phone", reader)
                9 -> {
                    quantity = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("quantity", "quantity", reader)
                    // -513 has every bit set except 0x200, so this clears bit 9 and leaves mask0
                    // at -513.
                    mask0 = mask0 and -513
                }
            }
        }
        reader.endObject()
        // 0xfffffdff is -513 as an Int, so this holds exactly when quantity was read. For example,
        // input with "quantity": 3 gives mask0 = -513 and a plain constructor call, while input
        // without quantity leaves -1 and takes the reflective path.
        if (mask0 == 0xfffffdff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SharedMarketIn(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                priceDzd = priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd",
                        reader),
                unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
                category = category ?: throw Util.missingProperty("category", "category",
                        reader),
                wilayaCode = wilayaCode ?: throw Util.missingProperty("wilayaCode",
                        "wilaya_code", reader),
                wilayaName = wilayaName ?: throw Util.missingProperty("wilayaName",
                        "wilaya_name", reader),
                sellerName = sellerName ?: throw Util.missingProperty("sellerName",
                        "seller_name", reader),
                sellerPhone = sellerPhone ?: throw Util.missingProperty("sellerPhone",
                        "seller_phone", reader),
                quantity = quantity
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    SharedMarketIn::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Double::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required fields are checked here in parameter order, so the first absent one is
            // reported. The last two arguments are the mask and the marker slot the defaults
            // constructor expects, with null passed for the marker.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd", reader),
                unit ?: throw Util.missingProperty("unit", "unit", reader),
                category ?: throw Util.missingProperty("category", "category", reader),
                wilayaCode ?: throw Util.missingProperty("wilayaCode", "wilaya_code", reader),
                wilayaName ?: throw Util.missingProperty("wilayaName", "wilaya_name", reader),
                sellerName ?: throw Util.missingProperty("sellerName", "seller_name", reader),
                sellerPhone ?: throw Util.missingProperty("sellerPhone", "seller_phone", reader),
                quantity,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SharedMarketIn?) {
        if (value_ == null) {
            // Writing null is refused here; wrapping this adapter with nullSafe() emits JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written every time in declaration order, quantity included even when it
        // is 1.0, so the output carries every field fromJson requires.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("price_dzd")
        doubleAdapter.toJson(writer, value_.priceDzd)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("wilaya_code")
        intAdapter.toJson(writer, value_.wilayaCode)
        writer.name("wilaya_name")
        stringAdapter.toJson(writer, value_.wilayaName)
        writer.name("seller_name")
        stringAdapter.toJson(writer, value_.sellerName)
        writer.name("seller_phone")
        stringAdapter.toJson(writer, value_.sellerPhone)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}
