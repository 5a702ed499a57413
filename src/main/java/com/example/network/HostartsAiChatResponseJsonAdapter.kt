/*
 * Converts HostartsAiChatResponse to and from JSON using one shared String adapter and one shared
 * Int adapter, both taken from the Moshi instance at construction. fromJson reads keys in any
 * order into nullable locals and builds the object only after the closing brace. An explicit JSON
 * null throws at once, while an absent key throws after the whole object is read. toJson writes
 * the four keys in a fixed order with the same snake_case names.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsAiChatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HostartsAiChatResponse>() {
    /**
     * selectName returns the index of a key in this list, so this order must match the when
     * branches below; for example, "tokens_used" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reply", "model", "tokens_used", "remaining_daily_quota")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "reply",
    )

    /**
     * This one adapter serves both Int properties, just as stringAdapter serves both reply and
     * model.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "tokensUsed",
    )

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter("); append("HostartsAiChatResponse"); append(')') }

    override fun fromJson(reader: JsonReader): HostartsAiChatResponse {
        // The locals start as null so that a key that never appears can be told apart from one
        // that was read.
        var reply: String? = null
        var model: String? = null
        var tokensUsed: Int? = null
        var remainingDailyQuota: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch reassigns its local, so if a key appears twice the later value wins.
            when (reader.selectName(options)) {
                0 -> reply = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reply", "reply", reader)
                1 -> model = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("model", "model", reader)
                2 -> tokensUsed = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokensUsed", "tokens_used", reader)
                3 -> remainingDailyQuota =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remainingDailyQuota", "remaining_daily_quota",
                            reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is consumed before
                    // its value; extra keys in the payload are then ignored rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first absent field is reported in declaration order; for example,
        // {"reply":"hi","model":"m"} fails on tokensUsed.
        return HostartsAiChatResponse(
            reply = reply ?: throw Util.missingProperty("reply", "reply",
                reader),
            model = model ?: throw Util.missingProperty("model", "model", reader),
            tokensUsed = tokensUsed ?: throw Util.missingProperty("tokensUsed", "tokens_used",
                reader),
            remainingDailyQuota = remainingDailyQuota ?: throw Util.missingProperty("remainingDailyQuota", "remaining_daily_quota", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HostartsAiChatResponse?) {
        // Only non-null values are accepted here; nullable writes need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reply")
        stringAdapter.toJson(writer, value.reply)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("tokens_used")
        intAdapter.toJson(writer, value.tokensUsed)
        writer.name("remaining_daily_quota")
        intAdapter.toJson(writer, value.remainingDailyQuota)
        writer.endObject()
    }
}
