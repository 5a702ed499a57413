/*
 * Reads and writes PartnersListDto as a JSON object with items and total keys. fromJson hands the
 * array to a List<PartnerItemDto> adapter and the number to an Int adapter, both taken from the
 * Moshi instance, and clears one mask bit for each key it finds. When both keys appear, the
 * constructor is called directly; otherwise the cached reflective defaults constructor fills in
 * whichever values are missing. Unknown keys are skipped, and an explicit null for either key
 * throws.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PartnersListDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartnersListDto>() {
    /**
     * Index 0 is items and 1 is total, matching mask bits 0 and 1 below; -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

    private val listOfPartnerItemDtoAdapter: JsonAdapter<List<PartnerItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PartnerItemDto::class.java),
        emptySet(), "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<PartnersListDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PartnersListDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PartnersListDto {
        var items: List<PartnerItemDto>? = null
        // Starts at 0 rather than null because the reflective path passes it to a primitive int
        // parameter, which cannot accept null even when its default is used.
        var total: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listOfPartnerItemDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                        reader)
                    // Clears bit 1, so with items also present the mask becomes 0xfffffffc.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"items":[]} alone leaves 0xfffffffe with bit 1 still set, so the defaults
        // constructor runs and gives total its default of 0.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            PartnersListDto(
                items = items as List<PartnerItemDto>,
                total = total as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<PartnersListDto> = this.constructorRef ?:
                    PartnersListDto::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared order: the two values, the mask saying which of them
            // to default, then null for the marker parameter.
            localConstructor.newInstance(
                items,
                total,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are always written, even when they hold their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: PartnersListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfPartnerItemDtoAdapter.toJson(writer, value_.items)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
