/*
 * Converts one payment item between its JSON object and PaymentItemDto, using eight snake_case
 * keys. Reading walks the object once. Each recognised value goes into a local, and one bit of a
 * 32-bit mask is cleared for each key seen. After the object closes, the mask chooses between a
 * direct constructor call and a reflective one that lets missing keys take their declared
 * defaults. Writing always emits all eight keys in one fixed order, using adapters taken from the
 * Moshi instance once, at construction.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentItemDto>() {
    /**
     * The order of names here sets the index selectName returns, so index N matches mask bit 1 shl
     * N in fromJson; reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ref",
            "kind", "plan_id", "name_ar", "amount_dzd", "status", "created_at", "paid_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ref")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "amountDzd")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "paidAt")

    /**
     * Holds the reflective constructor after its first lookup; volatile so other threads see it,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PaymentItemDto)"

    override fun fromJson(reader: JsonReader): PaymentItemDto {
        var ref: String? = null
        var kind: String? = null
        var planId: String? = null
        var nameAr: String? = null
        var amountDzd: Long? = 0L
        var status: String? = null
        var createdAt: String? = null
        var paidAt: String? = null

        // Starts with all 32 bits set; a bit still set later means that key was not seen, and it
        // tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key fails at once, naming both the Kotlin and the
                    // JSON name; a repeated key overwrites the earlier value and clears the same
                    // bit again.
                    ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref",
                            reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                            "kind", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    planId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId",
                            "plan_id", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    nameAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameAr",
                            "name_ar", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    amountDzd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountDzd",
                            "amount_dzd", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "createdAt", "created_at", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // Unlike the other keys, an explicit null is kept and still clears bit 7, so
                    // "paid_at": null gives null while an absent key gives the default.
                    paidAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means the low eight bits are all clear, so every key arrived, the casts hold
        // and the plain constructor runs.
        return if (mask0 == 0xffffff00.toInt()) {
            PaymentItemDto(
                    ref = ref as String,
                    kind = kind as String,
                    planId = planId as String,
                    nameAr = nameAr as String,
                    amountDzd = amountDzd as Long,
                    status = status as String,
                    createdAt = createdAt as String,
                    paidAt = paidAt
            )
        } else {
            // Otherwise the constructor taking eight values, the mask and a marker is used; with
            // only "paid_at" missing, mask0 is 0xffffff80, so only paidAt falls back to its
            // default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PaymentItemDto> =
                    this.constructorRef ?: PaymentItemDto::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Long::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    ref,
                    kind,
                    planId,
                    nameAr,
                    amountDzd,
                    status,
                    createdAt,
                    paidAt,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentItemDto?): Unit {
        // Null is refused rather than written; callers that need a null value wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("plan_id")
        stringAdapter.toJson(writer, value_.planId)
        writer.name("name_ar")
        stringAdapter.toJson(writer, value_.nameAr)
        writer.name("amount_dzd")
        longAdapter.toJson(writer, value_.amountDzd)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("paid_at")
        // A null paidAt is written as JSON null, which Moshi's writer leaves out unless
        // serializeNulls is on.
        nullableStringAdapter.toJson(writer, value_.paidAt)
        writer.endObject()
    }
}
