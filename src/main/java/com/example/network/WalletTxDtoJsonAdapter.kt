/*
 * Converts WalletTxDto to and from a JSON object with keys kind, amount_dzd, ref and created_at.
 * Reading walks the object once, storing each known field and clearing that field's bit in a mask.
 * A complete object goes to the plain constructor; otherwise a reflectively found constructor
 * receives the values and the mask. Writing emits all four keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletTxDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletTxDto>() {
    /**
     * The order of these names sets the selectName results 0 to 3 that fromJson handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "amount_dzd", "ref",
        "created_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "kind")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "amountDzd")

    /**
     * Cached once found; volatile so other threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WalletTxDto>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("WalletTxDto").append(')') }

    override fun fromJson(reader: JsonReader): WalletTxDto {
        var kind: String? = null
        // Starts at 0L, not null, so a missing amount still gives a value for the primitive long
        // constructor parameter.
        var amountDzd: Long? = 0L
        var ref: String? = null
        var createdAt: String? = null
        // All bits start set, and each field read clears its own bit (1, 2, 4, 8), so any low bit
        // still set marks an absent field.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A JSON null for any field throws,
            // naming both the property and the JSON key.
            when (reader.selectName(options)) {
                0 -> {
                    kind = stringAdapter.fromJson(reader)
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                    mask = mask and 1.inv()
                }

                1 -> {
                    amountDzd = longAdapter.fromJson(reader)
                    if (amountDzd == null) {
                        throw Util.unexpectedNull("amountDzd", "amount_dzd", reader)
                    }
                    mask = mask and 2.inv()
                }

                2 -> {
                    ref = stringAdapter.fromJson(reader)
                    if (ref == null) {
                        throw Util.unexpectedNull("ref", "ref", reader)
                    }
                    mask = mask and 4.inv()
                }

                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If ref is missing, bit 4 stays set and the mask is 0xfffffff4, so the reflective path
        // runs.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters, no defaults.
            return WalletTxDto(
                kind = kind!!,
                amountDzd = amountDzd!!,
                ref = ref!!,
                createdAt = createdAt!!
            )
        }
        // Finds the constructor that takes the four values, an Int mask and the marker type.
        val localConstructor: Constructor<WalletTxDto> = this.constructorRef ?:
        WalletTxDto::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Absent strings are passed as null, the mask marks which arguments were absent, and the
        // final null fills the marker slot.
        return localConstructor.newInstance(
            kind,
            amountDzd,
            ref,
            createdAt,
            mask,
            null
        )
    }

    /**
     * Every call writes all four keys.
     */
    override fun toJson(writer: JsonWriter, value_: WalletTxDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("amount_dzd")
        longAdapter.toJson(writer, value_.amountDzd)
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
