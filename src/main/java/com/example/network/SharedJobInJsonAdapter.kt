/*
 * Converts SharedJobIn to and from a JSON object with seven snake_case keys, none of which may be
 * absent or null. fromJson stores each value in a nullable local and throws at once on JSON null.
 * It skips unknown keys. After the object closes, it throws for the first local that is still
 * null, then calls the constructor. toJson writes all seven keys in options order. There is no
 * mask or reflective constructor, since every property is required.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier",
    "FunctionName", "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
    "RedundantExplicitType")
internal class SharedJobInJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharedJobIn>() {
    /**
     * The position of each name is the when branch that handles it in fromJson, so the order must
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "is_offer",
        "role_type", "wilaya", "salary", "contact_phone", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Used only for is_offer; stringAdapter serves the six String keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOffer")

    /**
     * 33 is the exact result length: 21 for the prefix, 11 for the class name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SharedJobIn").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SharedJobIn {
        var title_: String? = null
        // isOffer_ starts as null, not false, because here a null local is what marks a key as not
        // yet seen.
        var isOffer_: Boolean? = null
        var roleType_: String? = null
        var wilaya_: String? = null
        var salary_: String? = null
        var contactPhone_: String? = null
        var description_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw rejects JSON null right away, naming both the property and the
                // key.
                0 -> title_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> isOffer_ = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isOffer", "is_offer", reader)
                2 -> roleType_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("roleType", "role_type", reader)
                3 -> wilaya_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("wilaya", "wilaya", reader)
                4 -> salary_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("salary", "salary", reader)
                5 -> contactPhone_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("contactPhone", "contact_phone", reader)
                6 -> description_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole unknown entry is consumed, so extra keys in the input do not stop
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails here through
        // Util.missingProperty; a repeated key keeps its last value. Checks run in parameter
        // order, so with both title and salary missing the error names title.
        return SharedJobIn(
            title = title_ ?: throw Util.missingProperty("title", "title", reader),
            isOffer = isOffer_ ?: throw Util.missingProperty("isOffer", "is_offer", reader),
            roleType = roleType_ ?: throw Util.missingProperty("roleType", "role_type", reader),
            wilaya = wilaya_ ?: throw Util.missingProperty("wilaya", "wilaya", reader),
            salary = salary_ ?: throw Util.missingProperty("salary", "salary", reader),
            contactPhone = contactPhone_ ?: throw Util.missingProperty("contactPhone",
                    "contact_phone", reader),
            description = description_ ?: throw Util.missingProperty("description", "description",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharedJobIn?) {
        // Null is refused; callers that write nullable values wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null, so all seven keys are always written and output read back
        // never hits a missing-property error.
        writer.beginObject()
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
        writer.endObject()
    }
}
