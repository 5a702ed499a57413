/*
 * Reads and writes SharedMarketDto as a JSON object for Moshi. Delegate adapters for Long, String,
 * Double, Int and Boolean are fetched once and used for every field in both directions. fromJson
 * matches keys by their position in options, keeps each value in a local variable and clears one
 * bit of mask0 for each key it sees. The mask then decides between the plain constructor and a
 * cached reflective constructor that fills the unseen properties with their Kotlin defaults.
 * toJson always writes all fourteen keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate lookups happen once, in the property initializers, so one instance can serve any
 * number of calls.
 */
class SharedMarketDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SharedMarketDto>() {
    /**
     * The capacity 37 is exactly the length of the result: 21 characters of prefix, 15 for the
     * class name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SharedMarketDto").append(')')
    }

    /**
     * The index of each name here is both its branch number in fromJson and the bit it clears in
     * mask0. Reordering, adding or removing a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
            "price_dzd", "unit", "category", "wilaya_code", "wilaya_name", "seller_name",
            "seller_phone", "created_at", "is_mine", "quantity", "reports")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * This adapter is shared by all seven String properties, even though the lookup names only
     * title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "priceDzd")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "wilayaCode")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isMine")

    /**
     * Stays null until the first payload that lacks a key, and caches the defaults constructor
     * from then on. Volatile makes the stored reference visible to other threads, but two threads
     * on their first use may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SharedMarketDto>? = null

    /**
     * A JSON null for any known key throws. Keys missing from the object get the data-class
     * defaults, unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SharedMarketDto {
        // These non-null placeholders only fill the reflective constructor's arguments. When a key
        // is absent its mask bit stays set and Kotlin uses the declared default instead, so a
        // missing quantity still becomes 1.0, not the 0.0 set here.
        var id: Long? = 0L
        var title: String? = null
        var description: String? = null
        var priceDzd: Double? = 0.0
        var unit: String? = null
        var category: String? = null
        var wilayaCode: Int? = 0
        var wilayaName: String? = null
        var sellerName: String? = null
        var sellerPhone: String? = null
        var createdAt: String? = null
        var isMine: Boolean? = false
        var quantity: Double? = 0.0
        var reports: Int? = 0
        // The value -1 has all 32 bits set, meaning every property still needs its default until
        // its key is read.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // unknown fields do not break parsing.
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // 0xfffffffe clears bit 0 for id. Each later branch clears its own index bit;
                    // for example, reports at index 13 uses 0xffffdfff.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    priceDzd = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("priceDzd", "price_dzd", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                            "unit", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "category", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    wilayaCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaCode",
                            "wilaya_code", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    wilayaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaName",
                            "wilaya_name", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sellerName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("sellerName", "seller_name", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    sellerPhone = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("sellerPhone", "seller_phone", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("createdAt", "created_at", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    isMine = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isMine", "is_mine", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    quantity = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("quantity", "quantity", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    reports = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reports",
                            "reports", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 is -1 with bits 0 to 13 cleared. It matches only when all fourteen keys were
        // read, so every local holds a parsed value and the !! checks cannot fail. For example, a
        // payload missing only quantity leaves bit 12 set, so mask0 is 0xffffd000 and the
        // reflective branch runs.
        if (mask0 == 0xffffc000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SharedMarketDto(
                id = id!!,
                title = title!!,
                description = description!!,
                priceDzd = priceDzd!!,
                unit = unit!!,
                category = category!!,
                wilayaCode = wilayaCode!!,
                wilayaName = wilayaName!!,
                sellerName = sellerName!!,
                sellerPhone = sellerPhone!!,
                createdAt = createdAt!!,
                isMine = isMine!!,
                quantity = quantity!!,
                reports = reports!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SharedMarketDto> = this.constructorRef ?:
                SharedMarketDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Double::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments follow the declared parameter order, then mask0, where a set bit n tells
            // Kotlin to use the default for parameter n, then a null marker. The lookup above
            // lists the matching types, with two Int slots at the end: one for reports and one for
            // the mask.
            return localConstructor.newInstance(
                id,
                title,
                description,
                priceDzd,
                unit,
                category,
                wilayaCode,
                wilayaName,
                sellerName,
                sellerPhone,
                createdAt,
                isMine,
                quantity,
                reports,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * A null value throws here rather than writing JSON null; wrapping the adapter with nullSafe()
     * is the way to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: SharedMarketDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so the output always has all fourteen keys
        // and reading it back takes the direct-constructor branch.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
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
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("is_mine")
        booleanAdapter.toJson(writer, value_.isMine)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("reports")
        intAdapter.toJson(writer, value_.reports)
        writer.endObject()
    }
}
