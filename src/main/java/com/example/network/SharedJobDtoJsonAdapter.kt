/*
 * Converts SharedJobDto to and from a JSON object with snake_case keys. fromJson matches each key
 * to its position in options, reads the value with the adapter for its type, rejects JSON null and
 * clears that key's bit in a 32-bit mask; unknown keys are skipped. If all eleven bits end up
 * cleared it calls the primary constructor directly. Otherwise it calls a cached reflective
 * constructor that also takes the mask. toJson writes all eleven keys in one fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier",
    "FunctionName", "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
    "RedundantExplicitType")
internal class SharedJobDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharedJobDto>() {
    /**
     * The position of each name is the index selectName returns, so this list and the branches of
     * fromJson must stay in the same order; index 0 is id and index 10 is reports.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "is_offer",
        "role_type", "wilaya", "salary", "contact_phone", "description", "created_at", "is_mine",
        "reports")

    /**
     * Each of these four adapters serves every property of its type, for example stringAdapter
     * reads all seven String keys; the last argument only names a property for Moshi's error if no
     * adapter is found.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOffer")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "reports")

    @Volatile
    private var constructorRef: Constructor<SharedJobDto>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 of class name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SharedJobDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SharedJobDto {
        // These are placeholders for keys absent from the JSON. Primitive slots start at 0 or
        // false, not null, so they can still be passed to the reflective constructor, where their
        // set mask bits stand in place of them.
        var id_: Long? = 0L
        var title_: String? = null
        var isOffer_: Boolean? = false
        var roleType_: String? = null
        var wilaya_: String? = null
        var salary_: String? = null
        var contactPhone_: String? = null
        var description_: String? = null
        var createdAt_: String? = null
        var isMine_: Boolean? = false
        var reports_: Int? = 0
        // Starts with all 32 bits set, and reading key i clears bit i. After all eleven keys the
        // mask is 0xfffff800, with the low 11 bits cleared. A repeated key overwrites the earlier
        // value and clears an already cleared bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id_ = longAdapter.fromJson(reader)
                    if (id_ == null) {
                        // JSON null is rejected at once for every key, so no null read from the
                        // input reaches either constructor.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title_ = stringAdapter.fromJson(reader)
                    if (title_ == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    isOffer_ = booleanAdapter.fromJson(reader)
                    if (isOffer_ == null) {
                        throw Util.unexpectedNull("isOffer", "is_offer", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    roleType_ = stringAdapter.fromJson(reader)
                    if (roleType_ == null) {
                        throw Util.unexpectedNull("roleType", "role_type", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    wilaya_ = stringAdapter.fromJson(reader)
                    if (wilaya_ == null) {
                        throw Util.unexpectedNull("wilaya", "wilaya", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    salary_ = stringAdapter.fromJson(reader)
                    if (salary_ == null) {
                        throw Util.unexpectedNull("salary", "salary", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    contactPhone_ = stringAdapter.fromJson(reader)
                    if (contactPhone_ == null) {
                        throw Util.unexpectedNull("contactPhone", "contact_phone", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    description_ = stringAdapter.fromJson(reader)
                    if (description_ == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    createdAt_ = stringAdapter.fromJson(reader)
                    if (createdAt_ == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isMine_ = booleanAdapter.fromJson(reader)
                    if (isMine_ == null) {
                        throw Util.unexpectedNull("isMine", "is_mine", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    reports_ = intAdapter.fromJson(reader)
                    if (reports_ == null) {
                        throw Util.unexpectedNull("reports", "reports", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run before skipValue so the whole unknown entry is consumed
                    // and the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fast path is taken only when every key was present. For example, an object without
        // reports leaves bit 10 (0x400) set, so the mask is 0xfffffc00 and control goes to the
        // else branch.
        if (mask0 == 0xfffff800.toInt()) {
            // On this path every local was assigned a non-null value, so the casts and !! cannot
            // fail.
            return SharedJobDto(
                id = id_!!,
                title = title_ as String,
                isOffer = isOffer_!!,
                roleType = roleType_ as String,
                wilaya = wilaya_ as String,
                salary = salary_ as String,
                contactPhone = contactPhone_ as String,
                description = description_ as String,
                createdAt = createdAt_ as String,
                isMine = isMine_!!,
                reports = reports_!!
            )
        } else {
            // The parameter list is the eleven property types, then an Int for the mask, then the
            // marker type. This matches the Kotlin constructor that fills each parameter whose
            // mask bit is set from its declared default.
            val localConstructor: Constructor<SharedJobDto> = this.constructorRef ?:
                SharedJobDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask is the twelfth argument and null goes in the marker slot. Unread String
            // properties are passed as null and unread primitives as their placeholders.
            return localConstructor.newInstance(
                id_,
                title_,
                isOffer_,
                roleType_,
                wilaya_,
                salary_,
                contactPhone_,
                description_,
                createdAt_,
                isMine_,
                reports_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SharedJobDto?) {
        // A null value is refused rather than written as JSON null; wrapping with nullSafe deals
        // with null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are always written, so output read back through fromJson takes the
        // direct constructor path.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("is_offer")
        booleanAdapter.toJson(writer, value_.isOffer)
        writer.name("role_type")
        stringAdapter.toJson(writer, value_.roleType)
        writer.name("wilaya")
        stringAdapter.toJson(writer, value_.wilaya)
        writer.name("salary")
        stringAdapter.toJson(writer, value_.salary)
        writer.name("contact_phone")
        stringAdapter.toJson(writer, value_.contactPhone)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("is_mine")
        booleanAdapter.toJson(writer, value_.isMine)
        writer.name("reports")
        intAdapter.toJson(writer, value_.reports)
        writer.endObject()
    }
}
