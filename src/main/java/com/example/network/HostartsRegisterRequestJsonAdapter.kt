/*
 * Converts HostartsRegisterRequest to and from JSON through explicit reads and writes rather than
 * field reflection. fromJson reads keys in any order into locals and skips unknown keys. It
 * records which defaulted properties appeared in a bitmask. It then calls the plain constructor
 * when all of them appeared, and otherwise the Kotlin default-arguments constructor, which is
 * found by reflection once and cached. toJson writes all seven keys in declaration order, and both
 * directions share sub-adapters built once from the Moshi instance.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for [HostartsRegisterRequest].
 */
@OptIn(ExperimentalStdlibApi::class)
class HostartsRegisterRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HostartsRegisterRequest>() {
    /**
     * Indexes 0 to 6 follow the constructor parameter order, and both the when branches and the
     * mask bits depend on that order, so reordering this list breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email",
        "password",
        "full_name",
        "role",
        "wilaya_code",
        "wilaya_name",
        "phone_number")

    /**
     * A single String adapter serves all five non-null String keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "wilayaCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "phoneNumber")

    /**
     * Caches the reflective constructor lookup, and Volatile makes a stored value visible to other
     * threads; if two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<HostartsRegisterRequest>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("HostartsRegisterRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): HostartsRegisterRequest {
        var email: String? = null
        var password: String? = null
        var fullName: String? = null
        var role: String? = null
        // Starts at 0 rather than null so that newInstance can still pass a boxed value to the
        // primitive int parameter when wilaya_code is absent; the bit that stays set makes the
        // constructor ignore it and use 7.
        var wilayaCode: Int? = 0
        var wilayaName: String? = null
        var phoneNumber: String? = null

        // All bits start set, and bits 3 to 6 belong to role, wilayaCode, wilayaName and
        // phoneNumber by their parameter positions; each key that is present clears its bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and the later value wins. Required keys that arrive as
            // JSON null throw through unexpectedNull.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                }
                2 -> {
                    fullName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fullName", "full_name", reader)
                }
                3 -> {
                    role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
                        reader)
                    // $mask is the inverted bitset of all fields with default values; this field
                    // has a default value and was set, so unset the corresponding bit.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    wilayaCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaCode",
                        "wilaya_code", reader)
                    // $mask is the inverted bitset of all fields with default values; this field
                    // has a default value and was set, so unset the corresponding bit.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    wilayaName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wilayaName", "wilaya_name", reader)
                    // $mask is the inverted bitset of all fields with default values; this field
                    // has a default value and was set, so unset the corresponding bit.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // JSON null is accepted here and still counts as set, so an explicit null
                    // replaces the default.
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    // $mask is the inverted bitset of all fields with default values; this field
                    // has a default value and was set, so unset the corresponding bit.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Example: when all four defaulted keys are present, -1 with 0x78 cleared gives
        // 0xffffff87, so the plain constructor runs. The casts succeed because each of those
        // locals was assigned a non-null value.
        if (mask0 == 0xffffff87.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return HostartsRegisterRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                fullName = fullName ?: throw Util.missingProperty("fullName", "full_name",
                        reader),
                role = role as kotlin.String,
                wilayaCode = wilayaCode as kotlin.Int,
                wilayaName = wilayaName as kotlin.String,
                phoneNumber = phoneNumber
            )
        } else {
            // The signature is the seven properties followed by the int mask and the marker
            // parameter that Kotlin adds to a default-arguments constructor.
            val localConstructor: Constructor<HostartsRegisterRequest> = constructorRef ?:
                    HostartsRegisterRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // A missing email, password or full_name still throws before construction. mask0 tells
            // the constructor which parameters to replace with defaults; for example, giving only
            // role leaves bits 4 to 6 set.
            return localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
                role,
                wilayaCode,
                wilayaName,
                phoneNumber,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key, including phone_number through the nullable adapter, and writes defaulted
     * values out rather than omitting them.
     */
    override fun toJson(writer: JsonWriter, value_: HostartsRegisterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("full_name")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("wilaya_code")
        intAdapter.toJson(writer, value_.wilayaCode)
        writer.name("wilaya_name")
        stringAdapter.toJson(writer, value_.wilayaName)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }
}
