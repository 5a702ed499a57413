/*
 * Converts HostartsGoogleLoginRequest to and from a JSON object keyed id_token, email and name.
 * fromJson gathers the values and requires id_token and email. It builds the object directly when
 * name was present. When name was absent, it uses a cached reflective constructor that takes a bit
 * mask, so the class default for name applies.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [HostartsGoogleLoginRequest].
 */
class HostartsGoogleLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HostartsGoogleLoginRequest>() {

    /**
     * The order of these keys fixes the indices that selectName returns: 0 for id_token, 1 for
     * email, 2 for name, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("id_token", "email", "name")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "idToken")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * Caches the defaults constructor after the first lookup; it is volatile so other threads see
     * the stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HostartsGoogleLoginRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HostartsGoogleLoginRequest)"

    override fun fromJson(reader: JsonReader): HostartsGoogleLoginRequest {
        reader.beginObject()
        var idToken: String? = null
        var email: String? = null
        var name: String? = null
        // Bit 2 is cleared once "name" is read; a set bit tells the defaults constructor to use the default value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here at once, before the
                // missing-key check after the loop is reached.
                0 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken", "id_token", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // -1 and -5 keeps every bit except the one worth 4, so after this line mask is
                    // exactly -5.
                    mask = mask and -5
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -5 means name was read, so no default is needed and the primary constructor is
        // enough; otherwise mask is still -1 and the defaults path runs.
        if (mask == -5) {
            return HostartsGoogleLoginRequest(
                idToken = idToken ?: throw Util.missingProperty("idToken", "id_token", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name,
            )
        }
        val ctor = constructorRef ?: HostartsGoogleLoginRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The arguments follow the looked-up signature: the three strings, then the mask, then
        // null for the marker parameter.
        return ctor.newInstance(
            idToken ?: throw Util.missingProperty("idToken", "id_token", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            name,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: HostartsGoogleLoginRequest?) {
        // Null input throws; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_token")
        stringAdapter.toJson(writer, value.idToken)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
