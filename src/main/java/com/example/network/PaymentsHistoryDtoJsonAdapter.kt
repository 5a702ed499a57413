/*
 * Converts the payment-history object between JSON and PaymentsHistoryDto. It reads only the
 * "items" key and hands each element to the list adapter Moshi resolves for PaymentItemDto. A
 * one-bit mask records whether "items" was present. If it was not, construction goes through the
 * reflective default constructor, so items becomes the empty list the data class declares.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentsHistoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentsHistoryDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfPaymentItemDtoAdapter: JsonAdapter<List<PaymentItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PaymentItemDto::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<PaymentsHistoryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PaymentsHistoryDto)"

    override fun fromJson(reader: JsonReader): PaymentsHistoryDto {
        var items: List<PaymentItemDto>? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "items": null is an error, not an empty list.
                    items = listOfPaymentItemDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("items", "items", reader)
                    // With a single key the mask can be set outright; clearing bit 0 marks items
                    // as read, and a repeated key simply sets it again.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            PaymentsHistoryDto(items as List<PaymentItemDto>)
        } else {
            // Reached only when "items" was absent: mask0 is still -1, so bit 0 tells the
            // constructor to use emptyList() and ignore the null items passed.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PaymentsHistoryDto> =
                    this.constructorRef ?: PaymentsHistoryDto::class.java.getDeclaredConstructor(
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    items,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentsHistoryDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        listOfPaymentItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
