/*
 * Converts RolePlanDto to and from a JSON object with the keys plan_id and end_at. fromJson
 * accepts the fields in any order and records which ones it saw in a bit mask. It then calls
 * either the primary constructor or a cached reflective constructor that fills missing fields with
 * their declared defaults. toJson always writes both keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RolePlanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RolePlanDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plan_id", "end_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "planId")

    @Volatile
    private var constructorRef: Constructor<RolePlanDto>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RolePlanDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RolePlanDto {
        var planId: String? = null
        var endAt: String? = null
        // Every bit starts set, and reading a field clears its bit. A bit that is still set at the
        // end means that field was absent and must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the field's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming both planId and
                    // plan_id, instead of falling back to the default.
                    planId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId", "plan_id",
                            reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    endAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endAt", "end_at",
                        reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                -1 -> {
                    // Unlisted keys are dropped together with their values, so extra fields in the
                    // payload do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields were present: both mask bits cleared.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST", "KotlinExplicitBackingFields")
            return RolePlanDto(planId as kotlin.String, endAt as kotlin.String)
        } else {
            // If only plan_id was read, mask0 is -1 and not 1 = -2, which leaves bit 1 set. The
            // mask-taking constructor then gives endAt its default "" and keeps the planId that
            // was read; the trailing null fills the marker parameter.
            val localConstructor = this.constructorRef ?:
                    RolePlanDto::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caching the looked-up constructor means later partial objects skip the
                        // reflective lookup, and @Volatile makes the stored reference visible to
                        // other threads.
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                planId,
                endAt,
                mask0,
                null,
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RolePlanDto?) {
        if (value_ == null) {
            // Null values are refused here, so a caller that needs nulls must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plan_id")
        stringAdapter.toJson(writer, value_.planId)
        writer.name("end_at")
        stringAdapter.toJson(writer, value_.endAt)
        writer.endObject()
    }
}
