/*
 * Converts HostartsJobListingDto to and from a JSON object with seven required keys. fromJson
 * reads the keys in any order into nullable locals and throws as soon as a key holds null. It
 * skips unknown keys, and after the object closes it throws for any key that never appeared.
 * toJson writes the keys in declaration order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [HostartsJobListingDto].
 */
@Suppress("ktlint")
class HostartsJobListingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HostartsJobListingDto>() {

    /**
     * Each key's position in this list is the index selectName returns, and it must match the when
     * branches below; reordering the list would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "title",
        "is_offer",
        "role_type",
        "wilaya",
        "salary_dzd",
        "contact_phone",
        "description",
    )

    /**
     * Shared by all six string fields; each branch turns a null result into an error.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * Reads is_offer as a JSON boolean, using the primitive boolean type.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isOffer")

    /**
     * A capacity of 43 matches the result: the 21-character prefix, the 21-character class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("HostartsJobListingDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HostartsJobListingDto {
        var title: String? = null
        // The boxed, nullable Boolean lets null mean the key has not been seen yet, which stays
        // distinct from false.
        var isOffer: Boolean? = null
        var roleType: String? = null
        var wilaya: String? = null
        var salaryDzd: String? = null
        var contactPhone: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader,
                )

                // The error names both the property, isOffer, and the JSON key, is_offer, so a
                // failure can be traced from either side.
                1 -> isOffer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isOffer",
                    "is_offer",
                    reader,
                )

                2 -> roleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "roleType",
                    "role_type",
                    reader,
                )

                3 -> wilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wilaya",
                    "wilaya",
                    reader,
                )

                4 -> salaryDzd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "salaryDzd",
                    "salary_dzd",
                    reader,
                )

                5 -> contactPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contactPhone",
                    "contact_phone",
                    reader,
                )

                6 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader,
                )

                -1 -> {
                    // An unknown key such as extra gives -1; its name and value are both skipped
                    // and the loop goes on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws its own error; if both title and wilaya are absent, only title
        // is reported, because the arguments are evaluated in order.
        return HostartsJobListingDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            isOffer = isOffer ?: throw Util.missingProperty("isOffer", "is_offer", reader),
            roleType = roleType ?: throw Util.missingProperty("roleType", "role_type", reader),
            wilaya = wilaya ?: throw Util.missingProperty("wilaya", "wilaya", reader),
            salaryDzd = salaryDzd ?: throw Util.missingProperty("salaryDzd", "salary_dzd", reader),
            contactPhone = contactPhone ?: throw Util.missingProperty("contactPhone", "contact_phone", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: HostartsJobListingDto?) {
        // Null input throws; callers that must write null need to wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("is_offer")
        booleanAdapter.toJson(writer, value.isOffer)
        writer.name("role_type")
        stringAdapter.toJson(writer, value.roleType)
        writer.name("wilaya")
        stringAdapter.toJson(writer, value.wilaya)
        writer.name("salary_dzd")
        stringAdapter.toJson(writer, value.salaryDzd)
        writer.name("contact_phone")
        stringAdapter.toJson(writer, value.contactPhone)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
