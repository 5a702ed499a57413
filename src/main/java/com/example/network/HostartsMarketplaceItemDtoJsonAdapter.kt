/*
 * Maps HostartsMarketplaceItemDto to and from a JSON object with eleven snake_case keys. fromJson
 * scans the object once and uses options to turn each key into a branch index. It reads the value
 * through one of three shared adapters for String, Double and Boolean and keeps it in a nullable
 * local. Only after the closing brace does it build the DTO, throwing for any key never seen.
 * toJson writes every field under its JSON key in a fixed order, and unknown keys are skipped on
 * read and never written.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsMarketplaceItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostartsMarketplaceItemDto>() {

    /**
     * Position in this list is the index selectName returns, so it must stay in step with when
     * branches 0 to 10; adding a key means adding both an entry here and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "category", "price_dzd",
        "unit", "wilaya_name", "seller_name", "phone_number", "is_organic", "in_stock", "created_at")

    /**
     * This one instance serves all eight String fields, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "priceDzd")

    /**
     * Reads and writes both isOrganic and inStock.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOrganic")

    /**
     * Capacity 48 equals the result's length: 20 + 2 + 26 characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter").append("(").append("HostartsMarketplaceItemDto").append(")")
    }

    /**
     * Each nullable local stays null until its key is read, which is how an absent key is detected
     * after the loop; if a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): HostartsMarketplaceItemDto {
        var id: String? = null
        var title: String? = null
        var category: String? = null
        var priceDzd: Double? = null
        var unit: String? = null
        var wilayaName: String? = null
        var sellerName: String? = null
        var phoneNumber: String? = null
        var isOrganic: Boolean? = null
        var inStock: Boolean? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                }
                // A null result here fails at once, and the error names both the property priceDzd
                // and the JSON key price_dzd.
                3 -> {
                    priceDzd = doubleAdapter.fromJson(reader)
                    if (priceDzd == null) {
                        throw Util.unexpectedNull("priceDzd", "price_dzd", reader)
                    }
                }
                4 -> {
                    unit = stringAdapter.fromJson(reader)
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                }
                5 -> {
                    wilayaName = stringAdapter.fromJson(reader)
                    if (wilayaName == null) {
                        throw Util.unexpectedNull("wilayaName", "wilaya_name", reader)
                    }
                }
                6 -> {
                    sellerName = stringAdapter.fromJson(reader)
                    if (sellerName == null) {
                        throw Util.unexpectedNull("sellerName", "seller_name", reader)
                    }
                }
                7 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phone_number", reader)
                    }
                }
                8 -> {
                    isOrganic = booleanAdapter.fromJson(reader)
                    if (isOrganic == null) {
                        throw Util.unexpectedNull("isOrganic", "is_organic", reader)
                    }
                }
                9 -> {
                    inStock = booleanAdapter.fromJson(reader)
                    if (inStock == null) {
                        throw Util.unexpectedNull("inStock", "in_stock", reader)
                    }
                }
                10 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next name;
                    // dropping either call would misalign every later selectName.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing-key check, so errors about absent
        // fields are raised only once the whole object has been read.
        reader.endObject()
        // Each elvis throws if its key never appeared; for example, a body lacking in_stock fails
        // here even when every other field parsed.
        return HostartsMarketplaceItemDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader),
            priceDzd = priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
            wilayaName = wilayaName ?: throw Util.missingProperty("wilayaName", "wilaya_name", reader),
            sellerName = sellerName ?: throw Util.missingProperty("sellerName", "seller_name",
                    reader),
            phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number",
                    reader),
            isOrganic = isOrganic ?: throw Util.missingProperty("isOrganic", "is_organic", reader),
            inStock = inStock ?: throw Util.missingProperty("inStock", "in_stock", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
        )
    }

    /**
     * Null input throws instead of writing JSON null, and all eleven keys are always written, in
     * the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: HostartsMarketplaceItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("price_dzd")
        // priceDzd is written as a JSON number through the Double adapter.
        doubleAdapter.toJson(writer, value_.priceDzd)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("wilaya_name")
        stringAdapter.toJson(writer, value_.wilayaName)
        writer.name("seller_name")
        stringAdapter.toJson(writer, value_.sellerName)
        writer.name("phone_number")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("is_organic")
        booleanAdapter.toJson(writer, value_.isOrganic)
        writer.name("in_stock")
        booleanAdapter.toJson(writer, value_.inStock)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
