/*
 * Converts BillingSummaryDto to and from JSON for Moshi. fromJson clears one mask bit per key
 * found and calls the primary constructor when all six keys arrived; otherwise it uses the cached
 * reflective default-argument constructor. The nested config object goes through the
 * BillingConfigDto adapter obtained from Moshi. toJson writes all six keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillingSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BillingSummaryDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "role", "wallet_dzd", "role_plan", "payments_available",
            "payments_mode", "config",
        )

    /**
     * Shared by role and payments_mode.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "role")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "walletDzd")

    /**
     * This is the only field allowed to be null: a JSON null here clears its bit and yields a null
     * plan rather than throwing.
     */
    private val nullableRolePlanDtoAdapter: JsonAdapter<RolePlanDto?> =
        moshi.adapter(RolePlanDto::class.java, emptySet(), "rolePlan")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "paymentsAvailable")

    private val billingConfigDtoAdapter: JsonAdapter<BillingConfigDto> =
        moshi.adapter(BillingConfigDto::class.java, emptySet(), "config")

    /**
     * 39 characters: 21 for the prefix, 17 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("BillingSummaryDto").append(')')
        }

    @Volatile private var constructorRef: Constructor<BillingSummaryDto>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BillingSummaryDto {
        // role, paymentsMode and config start as null because they fill reference parameters.
        // walletDzd and paymentsAvailable start at zero values because their parameters are
        // primitive, and a null could not be unboxed.
        var role: String? = null
        var walletDzd: Long? = 0L
        var rolePlan: RolePlanDto? = null
        var paymentsAvailable: Boolean? = false
        var paymentsMode: String? = null
        var config: BillingConfigDto? = null
        // Bits 1 to 32 stand for role through config in options order, and each key read clears
        // its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { role = stringAdapter.fromJson(reader)
                    // A JSON null for role, wallet_dzd, payments_available, payments_mode or
                    // config throws instead of using the default.
                    if (role == null) throw Util.unexpectedNull("role", "role", reader)
                    mask = mask and 1.inv() }
                1 -> { walletDzd = longAdapter.fromJson(reader)
                    if (walletDzd == null) throw Util.unexpectedNull("walletDzd", "wallet_dzd", reader)
                    mask = mask and 2.inv() }
                2 -> { rolePlan = nullableRolePlanDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv() }
                3 -> { paymentsAvailable = booleanAdapter.fromJson(reader)
                    if (paymentsAvailable == null) throw Util.unexpectedNull("paymentsAvailable", "payments_available", reader)
                    mask = mask and 8.inv() }
                4 -> { paymentsMode = stringAdapter.fromJson(reader)
                    if (paymentsMode == null) throw Util.unexpectedNull("paymentsMode", "payments_mode", reader)
                    mask = mask and 16.inv() }
                5 -> { config = billingConfigDtoAdapter.fromJson(reader)
                    if (config == null) throw Util.unexpectedNull("config", "config", reader)
                    mask = mask and 32.inv() }
            }
        }
        reader.endObject()
        // When all six bits are cleared, every local holds a parsed value, so the !! assertions
        // cannot fail and no reflection is needed.
        if (mask == 0xFFFFFFC0.toInt()) {
            return BillingSummaryDto(role!!, walletDzd!!, rolePlan, paymentsAvailable!!,
                paymentsMode!!, config!!)
        }
        // With any key missing, each set bit makes the constructor use the declared default.
        // Example: {"role":"x"} leaves mask at -2, giving walletDzd 0, payments_mode "off" and a
        // default BillingConfigDto.
        val localConstructor = this.constructorRef ?: BillingSummaryDto::class.java
            .getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
                RolePlanDto::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                BillingConfigDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        val result = localConstructor.newInstance(role, walletDzd, rolePlan, paymentsAvailable,
            paymentsMode, config, mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BillingSummaryDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("role"); stringAdapter.toJson(writer, value_.role)
        writer.name("wallet_dzd"); longAdapter.toJson(writer, value_.walletDzd)
        // A null rolePlan goes to the nullable adapter instead of being rejected, unlike a null
        // value_.
        writer.name("role_plan"); nullableRolePlanDtoAdapter.toJson(writer, value_.rolePlan)
        writer.name("payments_available"); booleanAdapter.toJson(writer, value_.paymentsAvailable)
        writer.name("payments_mode"); stringAdapter.toJson(writer, value_.paymentsMode)
        writer.name("config"); billingConfigDtoAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
