/*
 * Converts BillingConfigDto to and from JSON objects with snake_case keys for Moshi. fromJson
 * reads keys in any order through per-type delegate adapters obtained from the given Moshi. It
 * records in a bit mask which keys arrived, then builds the object either directly or through the
 * class's default-filling constructor. toJson writes all six keys back in a fixed order. The only
 * mutable state is the cached reflective constructor.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillingConfigDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BillingConfigDto>() {

    /**
     * selectName returns a key's position in this list, so this order fixes the numbers matched in
     * fromJson, from market_tiers as 0 to require_transporter_plan as 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "market_tiers", "commission_market_pct", "commission_transport_pct",
            "min_wallet_to_publish", "enable_role_plans", "require_transporter_plan",
        )

    private val listOfTierDtoAdapter: JsonAdapter<List<TierDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TierDto::class.java),
            emptySet(), "marketTiers")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "commissionMarketPct")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "minWalletToPublish")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enableRolePlans")

    /**
     * 38 is the exact result length: 21 prefix characters, 16 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("BillingConfigDto").append(')') }

    /**
     * Looked up on the first fromJson call that needs defaults, then reused; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile private var constructorRef: Constructor<BillingConfigDto>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BillingConfigDto {
        // The zero starting values of the other locals only fill primitive parameters of the
        // reflective constructor, which cannot unbox a null. They are ignored while the field's
        // mask bit stays set.
        var marketTiers: List<TierDto>? = null
        var commissionMarketPct: Double? = 0.0
        var commissionTransportPct: Double? = 0.0
        var minWalletToPublish: Int? = 0
        var enableRolePlans: Boolean? = false
        var requireTransporterPlan: Boolean? = false
        // Each key found clears its own bit, from 1 for market_tiers up to 32 for
        // require_transporter_plan; a bit still set later means that key was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { marketTiers = listOfTierDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                    // An explicit JSON null for a non-null field throws a JsonDataException
                    // instead of falling back to the default.
                    if (marketTiers == null) throw Util.unexpectedNull("marketTiers", "market_tiers", reader) }
                1 -> { commissionMarketPct = doubleAdapter.fromJson(reader)
                    if (commissionMarketPct == null) throw Util.unexpectedNull("commissionMarketPct", "commission_market_pct", reader)
                    mask = mask and 2.inv() }
                2 -> { commissionTransportPct = doubleAdapter.fromJson(reader)
                    if (commissionTransportPct == null) throw Util.unexpectedNull("commissionTransportPct", "commission_transport_pct", reader)
                    mask = mask and 4.inv() }
                3 -> { minWalletToPublish = intAdapter.fromJson(reader)
                    if (minWalletToPublish == null) throw Util.unexpectedNull("minWalletToPublish", "min_wallet_to_publish", reader)
                    mask = mask and 8.inv() }
                4 -> { enableRolePlans = booleanAdapter.fromJson(reader)
                    if (enableRolePlans == null) throw Util.unexpectedNull("enableRolePlans", "enable_role_plans", reader)
                    mask = mask and 16.inv() }
                5 -> { requireTransporterPlan = booleanAdapter.fromJson(reader)
                    if (requireTransporterPlan == null) throw Util.unexpectedNull("requireTransporterPlan", "require_transporter_plan", reader)
                    mask = mask and 32.inv() }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six keys arrived, so the
        // primary constructor runs without reflection.
        if (mask == 0xFFFFFFC0.toInt()) {
            return BillingConfigDto(marketTiers!!, commissionMarketPct!!, commissionTransportPct!!,
                minWalletToPublish!!, enableRolePlans!!, requireTransporterPlan!!)
        }
        // Otherwise Kotlin's synthetic default-argument constructor is used, and for each set mask
        // bit it substitutes the declared default. Example: JSON holding only market_tiers leaves
        // mask at -2, so the five other fields take their defaults.
        val localConstructor = this.constructorRef ?: BillingConfigDto::class.java
            .getDeclaredConstructor(List::class.java, Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only distinguishes this signature.
        val result = localConstructor.newInstance(marketTiers, commissionMarketPct,
            commissionTransportPct, minWalletToPublish, enableRolePlans, requireTransporterPlan,
            mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BillingConfigDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("market_tiers"); listOfTierDtoAdapter.toJson(writer, value_.marketTiers)
        writer.name("commission_market_pct"); doubleAdapter.toJson(writer, value_.commissionMarketPct)
        writer.name("commission_transport_pct"); doubleAdapter.toJson(writer, value_.commissionTransportPct)
        writer.name("min_wallet_to_publish"); intAdapter.toJson(writer, value_.minWalletToPublish)
        writer.name("enable_role_plans"); booleanAdapter.toJson(writer, value_.enableRolePlans)
        writer.name("require_transporter_plan"); booleanAdapter.toJson(writer, value_.requireTransporterPlan)
        writer.endObject()
    }
}
