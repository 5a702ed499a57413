/*
 * Converts a user profile between JSON and HostartsUserProfileResponse using Moshi, mapping
 * snake_case keys such as full_name and wilaya_code to constructor parameters. fromJson walks the
 * object once and stores each recognised value in a local. It then builds the result through the
 * primary constructor when is_admin was read. Otherwise it uses the default-arguments constructor,
 * found by reflection and cached in constructorRef. toJson writes the same twelve keys back in a
 * fixed order, and one adapter per value type is shared by every field of that type.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HostartsUserProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HostartsUserProfileResponse>() {
    /**
     * Key order here fixes the indices selectName returns, so the branches in fromJson must stay
     * aligned with it: 0 is id, 4 is wilaya_code and 11 is is_admin. Adding or reordering a key
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "email",
        "full_name",
        "role",
        "wilaya_code",
        "wilaya_name",
        "phone_number",
        "subscription_plan",
        "subscription_expiry",
        "is_active",
        "is_verified",
        "is_admin"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "wilayaCode")

    /**
     * Used only for phone_number, the one field that may be JSON null; it yields null there
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    /**
     * Caches the reflective constructor after the first lookup so later calls skip
     * getDeclaredConstructor. Volatile makes a stored reference visible to other threads. Two
     * threads on their first call may each look it up and store an equivalent constructor.
     */
    @Volatile
    @Suppress("PropertyName")
    private var constructorRef: Constructor<HostartsUserProfileResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HostartsUserProfileResponse)"

    override fun fromJson(reader: JsonReader): HostartsUserProfileResponse {
        // Every field starts null, so after the loop a null means the key never appeared, which
        // the construction step reports as a missing property.
        var id: String? = null
        var email: String? = null
        var fullName: String? = null
        var role: String? = null
        var wilayaCode: Int? = null
        var wilayaName: String? = null
        var phoneNumber: String? = null
        var subscriptionPlan: String? = null
        var subscriptionExpiry: String? = null
        var isActive: Boolean? = null
        var isVerified: Boolean? = null
        var isAdmin: Boolean? = false
        // One bit per constructor parameter, where a set bit asks the default-arguments
        // constructor to use the declared default. Starting at -1 (all bits set), only reading
        // is_admin clears a bit: bit 11 (0x800), giving 0xfffff7ff.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and whole value are then skipped. A repeated key is read again and its last value
            // wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required field fails here at once with
                    // unexpectedNull, naming both the property and the JSON key. A key that is
                    // absent is only detected after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }

                2 -> {
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "full_name", reader)
                }

                3 -> {
                    role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                }

                4 -> {
                    wilayaCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaCode", "wilaya_code", reader)
                }

                5 -> {
                    wilayaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaName", "wilaya_name", reader)
                }

                6 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    subscriptionPlan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionPlan", "subscription_plan", reader)
                }

                8 -> {
                    subscriptionExpiry = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionExpiry", "subscription_expiry", reader)
                }

                9 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "is_active", reader)
                }

                10 -> {
                    isVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVerified", "is_verified", reader)
                }

                11 -> {
                    isAdmin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdmin", "is_admin", reader)
                    // isAdmin has a default value; clear its bit to mark it as set
                    mask = mask and 0xfffff7ff.toInt()
                }

                else -> {
                }
            }
        }
        reader.endObject()
        // Example: with is_admin present, mask is 0xfffff7ff and the primary constructor is called
        // directly. Without it, mask stays -1 and the reflective path below lets the class supply
        // isAdmin itself.
        if (mask == 0xfffff7ff.toInt()) {
            // All parameters with defaults are set
            return HostartsUserProfileResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
                role = role ?: throw Util.missingProperty("role", "role", reader),
                wilayaCode = wilayaCode ?: throw Util.missingProperty("wilayaCode", "wilaya_code", reader),
                wilayaName = wilayaName ?: throw Util.missingProperty("wilayaName", "wilaya_name", reader),
                phoneNumber = phoneNumber,
                subscriptionPlan = subscriptionPlan ?: throw Util.missingProperty("subscriptionPlan", "subscription_plan", reader),
                subscriptionExpiry = subscriptionExpiry ?: throw Util.missingProperty("subscriptionExpiry", "subscription_expiry", reader),
                isActive = isActive ?: throw Util.missingProperty("isActive", "is_active", reader),
                isVerified = isVerified ?: throw Util.missingProperty("isVerified", "is_verified", reader),
                isAdmin = isAdmin!!
            )
        } else {
            // The lookup lists every parameter's Java type, using primitives for Int and Boolean,
            // followed by the int mask and the marker type. This matches the signature of Kotlin's
            // constructor for default arguments.
            var constructor: Constructor<HostartsUserProfileResponse>? = this.constructorRef
            if (constructor == null) {
                constructor = HostartsUserProfileResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // Required values are still checked in parameter order before the call, so the first
            // missing one in that order is the one reported. The mask fills the slot after isAdmin
            // and null fills the marker slot.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
                role ?: throw Util.missingProperty("role", "role", reader),
                wilayaCode ?: throw Util.missingProperty("wilayaCode", "wilaya_code", reader),
                wilayaName ?: throw Util.missingProperty("wilayaName", "wilaya_name", reader),
                phoneNumber,
                subscriptionPlan ?: throw Util.missingProperty("subscriptionPlan", "subscription_plan", reader),
                subscriptionExpiry ?: throw Util.missingProperty("subscriptionExpiry", "subscription_expiry", reader),
                isActive ?: throw Util.missingProperty("isActive", "is_active", reader),
                isVerified ?: throw Util.missingProperty("isVerified", "is_verified", reader),
                isAdmin,
                mask,
                null
            )
        }
    }

    /**
     * Writes all twelve keys in the order of options, whether or not they were present when read.
     * A null value itself is rejected, so callers that need nullable output wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: HostartsUserProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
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
        writer.name("subscription_plan")
        stringAdapter.toJson(writer, value_.subscriptionPlan)
        writer.name("subscription_expiry")
        stringAdapter.toJson(writer, value_.subscriptionExpiry)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("is_verified")
        booleanAdapter.toJson(writer, value_.isVerified)
        writer.name("is_admin")
        booleanAdapter.toJson(writer, value_.isAdmin)
        writer.endObject()
    }
}
