/*
 * Converts AiStatusResponseDto to and from JSON objects with Moshi. fromJson walks the object once
 * and matches each key against options by index. It decodes the value with one of the shared
 * per-type adapters and, for every property that has a constructor default, clears a bit in mask0.
 * At the end it builds the object directly when all those keys were present, or through a cached
 * reflective constructor that fills in defaults for the absent ones. toJson writes all eighteen
 * keys back in the same order, and status has no default, so every input must contain it.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * moshi is used only by the property initializers below, so each per-type adapter is looked up
 * once per adapter instance rather than on every call.
 */
class AiStatusResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AiStatusResponseDto>() {
    /**
     * The order of these names fixes the indexes selectName returns, and each when branch in
     * fromJson depends on them; a new key has to be added here and as a branch with the matching
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "user_email", "user_role", "is_farmer_eligible", "eligibility_message",
        "current_plan", "status_label_ar", "easy_questions_remaining",
        "difficult_questions_remaining", "image_analyses_remaining", "total_easy_used",
        "total_difficult_used", "total_images_used", "is_promotion_active", "promotion_end_utc",
        "billing_cycle_end", "trial_end_utc", "plans")

    /**
     * stringAdapter and nullableStringAdapter come from the same String lookup and differ only in
     * how fromJson treats a null result: callers of stringAdapter reject it with unexpectedNull,
     * while nullable fields keep it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "userEmail")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isFarmerEligible")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "easyRemaining")

    /**
     * The plans array is read and written as a List of PlanInfoDto, with each element handled by
     * whatever adapter moshi has for PlanInfoDto.
     */
    private val listOfPlanInfoDtoAdapter: JsonAdapter<List<PlanInfoDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlanInfoDto::class.java),
        emptySet(), "plans")

    /**
     * Caches the defaults constructor after its first lookup. Concurrent first calls may each do
     * the lookup, but they resolve the same constructor, so the later write only repeats the
     * earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<AiStatusResponseDto>? = null

    /**
     * 41 is exactly the length of the text appended below, so the builder never has to grow.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AiStatusResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AiStatusResponseDto {
        // These locals hold decoded values until the object ends. Int and Boolean slots start at 0
        // and false rather than null because the reflective path passes them to primitive
        // constructor parameters, where a null argument would make newInstance fail. When the mask
        // marks a slot as defaulted, its placeholder value is ignored.
        var status: String? = null
        var userEmail: String? = null
        var userRole: String? = null
        var isFarmerEligible: Boolean? = false
        var eligibilityMessage: String? = null
        var currentPlan: String? = null
        var statusLabelAr: String? = null
        var easyRemaining: Int? = 0
        var difficultRemaining: Int? = 0
        var imageRemaining: Int? = 0
        var totalEasyUsed: Int? = 0
        var totalDifficultUsed: Int? = 0
        var totalImagesUsed: Int? = 0
        var isPromotionActive: Boolean? = false
        var promotionEndUtc: String? = null
        var billingCycleEnd: String? = null
        var trialEndUtc: String? = null
        var plans: List<PlanInfoDto>? = null
        // mask0 starts with every bit set. Bit n, for n from 1 to 17, stands for the constructor
        // parameter at position n and is cleared once that key has been read. Bit 0 belongs to
        // status, which has no default and is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips a nested object or array whole, so an unknown structured
                    // field does not break the loop.
                    reader.skipValue()
                }
                0 -> {
                    // status
                    status = stringAdapter.fromJson(reader)
                    // This catches a status key present with JSON null; a status key that is
                    // missing altogether is only detected after endObject.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    // user_email
                    userEmail = nullableStringAdapter.fromJson(reader)
                    // Nullable fields clear their bit even when the decoded value is null, so an
                    // explicit JSON null overrides the default instead of falling back to it.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // user_role
                    userRole = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // is_farmer_eligible
                    isFarmerEligible = booleanAdapter.fromJson(reader)
                    if (isFarmerEligible == null) {
                        throw Util.unexpectedNull("isFarmerEligible", "is_farmer_eligible", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // eligibility_message
                    eligibilityMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // current_plan
                    currentPlan = stringAdapter.fromJson(reader)
                    // currentPlan and statusLabelAr have defaults yet reject null: an explicit
                    // null throws, while an absent key falls back to the default.
                    if (currentPlan == null) {
                        throw Util.unexpectedNull("currentPlan", "current_plan", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    // status_label_ar
                    statusLabelAr = stringAdapter.fromJson(reader)
                    if (statusLabelAr == null) {
                        throw Util.unexpectedNull("statusLabelAr", "status_label_ar", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // easy_questions_remaining
                    easyRemaining = intAdapter.fromJson(reader)
                    if (easyRemaining == null) {
                        throw Util.unexpectedNull("easyRemaining", "easy_questions_remaining",
                            reader)
                    }
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    // difficult_questions_remaining
                    difficultRemaining = intAdapter.fromJson(reader)
                    if (difficultRemaining == null) {
                        throw Util.unexpectedNull("difficultRemaining",
                            "difficult_questions_remaining", reader)
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    // image_analyses_remaining
                    imageRemaining = intAdapter.fromJson(reader)
                    if (imageRemaining == null) {
                        throw Util.unexpectedNull("imageRemaining", "image_analyses_remaining",
                            reader)
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    // total_easy_used
                    totalEasyUsed = intAdapter.fromJson(reader)
                    if (totalEasyUsed == null) {
                        throw Util.unexpectedNull("totalEasyUsed", "total_easy_used", reader)
                    }
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    // total_difficult_used
                    totalDifficultUsed = intAdapter.fromJson(reader)
                    if (totalDifficultUsed == null) {
                        throw Util.unexpectedNull("totalDifficultUsed", "total_difficult_used",
                            reader)
                    }
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    // total_images_used
                    totalImagesUsed = intAdapter.fromJson(reader)
                    if (totalImagesUsed == null) {
                        throw Util.unexpectedNull("totalImagesUsed", "total_images_used", reader)
                    }
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    // is_promotion_active
                    isPromotionActive = booleanAdapter.fromJson(reader)
                    if (isPromotionActive == null) {
                        throw Util.unexpectedNull("isPromotionActive", "is_promotion_active", reader)
                    }
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    // promotion_end_utc
                    promotionEndUtc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    // billing_cycle_end
                    billingCycleEnd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // trial_end_utc
                    trialEndUtc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    // plans
                    plans = listOfPlanInfoDtoAdapter.fromJson(reader)
                    if (plans == null) {
                        throw Util.unexpectedNull("plans", "plans", reader)
                    }
                    mask0 = mask0 and 0x00020000.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFC0001 is the value left when all seventeen defaulted bits, 1 through 17, have been
        // cleared, with bit 0 and the unused high bits still set. For example, input lacking only
        // user_email leaves mask0 at 0xFFFC0003, so the else branch runs.
        if (mask0 == 0xFFFC0001.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            // None of the !! below can throw here, because a cleared bit means the branch for that
            // key ran and already rejected null.
            @Suppress("UNCHECKED_CAST")
            return AiStatusResponseDto(
                status = status,
                userEmail = userEmail,
                userRole = userRole,
                isFarmerEligible = isFarmerEligible!!,
                eligibilityMessage = eligibilityMessage,
                currentPlan = currentPlan!!,
                statusLabelAr = statusLabelAr!!,
                easyRemaining = easyRemaining!!,
                difficultRemaining = difficultRemaining!!,
                imageRemaining = imageRemaining!!,
                totalEasyUsed = totalEasyUsed!!,
                totalDifficultUsed = totalDifficultUsed!!,
                totalImagesUsed = totalImagesUsed!!,
                isPromotionActive = isPromotionActive!!,
                promotionEndUtc = promotionEndUtc,
                billingCycleEnd = billingCycleEnd,
                trialEndUtc = trialEndUtc,
                plans = plans!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            var localConstructor = this.constructorRef
            // The looked-up signature is the eighteen property types in declaration order,
            // followed by an int for the mask and the marker type. Any change to
            // AiStatusResponseDto's parameter list has to be mirrored both here and in the
            // newInstance arguments.
            if (localConstructor == null) {
                localConstructor = AiStatusResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // Both branches check status before building anything, so a response without a status
            // key always fails with missingProperty instead of producing an object.
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            // mask0 is passed unchanged: its set bits make the constructor use the declared
            // default for those parameters and ignore the placeholder argument, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                status,
                userEmail,
                userRole,
                isFarmerEligible,
                eligibilityMessage,
                currentPlan,
                statusLabelAr,
                easyRemaining,
                difficultRemaining,
                imageRemaining,
                totalEasyUsed,
                totalDifficultUsed,
                totalImagesUsed,
                isPromotionActive,
                promotionEndUtc,
                billingCycleEnd,
                trialEndUtc,
                plans,
                mask0,
                null,
            )
        }
    }

    /**
     * toJson always writes every key in the same order as options, including nullable fields that
     * hold null; properties equal to their defaults are not skipped.
     */
    override fun toJson(writer: JsonWriter, value_: AiStatusResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("user_email")
        nullableStringAdapter.toJson(writer, value_.userEmail)
        writer.name("user_role")
        nullableStringAdapter.toJson(writer, value_.userRole)
        writer.name("is_farmer_eligible")
        booleanAdapter.toJson(writer, value_.isFarmerEligible)
        writer.name("eligibility_message")
        nullableStringAdapter.toJson(writer, value_.eligibilityMessage)
        writer.name("current_plan")
        stringAdapter.toJson(writer, value_.currentPlan)
        writer.name("status_label_ar")
        stringAdapter.toJson(writer, value_.statusLabelAr)
        writer.name("easy_questions_remaining")
        intAdapter.toJson(writer, value_.easyRemaining)
        writer.name("difficult_questions_remaining")
        intAdapter.toJson(writer, value_.difficultRemaining)
        writer.name("image_analyses_remaining")
        intAdapter.toJson(writer, value_.imageRemaining)
        writer.name("total_easy_used")
        intAdapter.toJson(writer, value_.totalEasyUsed)
        writer.name("total_difficult_used")
        intAdapter.toJson(writer, value_.totalDifficultUsed)
        writer.name("total_images_used")
        intAdapter.toJson(writer, value_.totalImagesUsed)
        writer.name("is_promotion_active")
        booleanAdapter.toJson(writer, value_.isPromotionActive)
        writer.name("promotion_end_utc")
        nullableStringAdapter.toJson(writer, value_.promotionEndUtc)
        writer.name("billing_cycle_end")
        nullableStringAdapter.toJson(writer, value_.billingCycleEnd)
        writer.name("trial_end_utc")
        nullableStringAdapter.toJson(writer, value_.trialEndUtc)
        writer.name("plans")
        // Each element of plans is written through the PlanInfoDto adapter that the list adapter
        // delegates to.
        listOfPlanInfoDtoAdapter.toJson(writer, value_.plans)
        writer.endObject()
    }
}
