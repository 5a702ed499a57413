/*
 * Converts a plan object between JSON and PlanInfoDto, where all seven keys are required and none
 * has a default. Reading fills nullable locals in one pass and skips unknown keys. Once the object
 * closes, it builds the object directly, and any key still null at that point is reported as
 * missing. Writing emits all seven keys in a fixed order, using one shared String adapter and one
 * shared Int adapter.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlanInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlanInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name_ar",
            "price_dzd", "easy_quota", "difficult_quota", "image_quota", "billing_period")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "priceDzd")

    override fun toString(): String = "GeneratedJsonAdapter(PlanInfoDto)"

    override fun fromJson(reader: JsonReader): PlanInfoDto {
        var id: String? = null
        var nameAr: String? = null
        // Nullable locals take the place of a mask: null after the loop means the key never
        // appeared, since a JSON null is rejected while reading.
        var priceDzd: Int? = null
        var easyQuota: Int? = null
        var difficultQuota: Int? = null
        var imageQuota: Int? = null
        var billingPeriod: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There are two distinct failures: "id": null throws unexpectedNull here, while a
                // missing "id" passes this loop and throws missingProperty after endObject. A
                // repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> nameAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameAr",
                        "name_ar", reader)
                // The Int adapter reads through the reader's int conversion, so a number that
                // doesn't fit an Int, such as 3000000000, fails instead of wrapping.
                2 -> priceDzd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceDzd",
                        "price_dzd", reader)
                3 -> easyQuota = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "easyQuota", "easy_quota", reader)
                4 -> difficultQuota = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "difficultQuota", "difficult_quota", reader)
                5 -> imageQuota = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageQuota", "image_quota", reader)
                6 -> billingPeriod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "billingPeriod", "billing_period", reader)
            }
        }
        reader.endObject()
        // Checks run in parameter order, so when several keys are absent only the first, starting
        // from "id", is named in the error.
        return PlanInfoDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                nameAr = nameAr ?: throw Util.missingProperty("nameAr", "name_ar", reader),
                priceDzd = priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd", reader),
                easyQuota = easyQuota ?: throw Util.missingProperty("easyQuota", "easy_quota",
                        reader),
                difficultQuota = difficultQuota ?: throw Util.missingProperty("difficultQuota",
                        "difficult_quota", reader),
                imageQuota = imageQuota ?: throw Util.missingProperty("imageQuota", "image_quota",
                        reader),
                billingPeriod = billingPeriod ?: throw Util.missingProperty("billingPeriod",
                        "billing_period", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlanInfoDto?): Unit {
        // Null is refused; wrap this adapter with nullSafe() to write a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name_ar")
        stringAdapter.toJson(writer, value_.nameAr)
        writer.name("price_dzd")
        intAdapter.toJson(writer, value_.priceDzd)
        writer.name("easy_quota")
        intAdapter.toJson(writer, value_.easyQuota)
        writer.name("difficult_quota")
        intAdapter.toJson(writer, value_.difficultQuota)
        writer.name("image_quota")
        intAdapter.toJson(writer, value_.imageQuota)
        writer.name("billing_period")
        stringAdapter.toJson(writer, value_.billingPeriod)
        writer.endObject()
    }
}
