/*
 * Converts DealIn objects to and from JSON objects with the snake_case keys kind, item_id and
 * amount_dzd. fromJson collects each field into a nullable local while scanning the keys, then
 * builds DealIn only when every field was seen. toJson writes the three keys in a fixed order. One
 * string adapter and one long adapter, both obtained from the Moshi instance at construction,
 * convert the values.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DealInJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DealIn>() {
  /**
   * selectName returns the position in this list, so kind is 0, item_id is 1 and amount_dzd is 2;
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "item_id",
      "amount_dzd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
      "kind")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "itemId")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("DealIn").append(')') }

  override fun fromJson(reader: JsonReader): DealIn? {
    var kind: String? = null
    var itemId: Long? = null
    var amountDzd: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its later value replaces the earlier one, while an
      // explicit JSON null throws instead of being stored.
      when (reader.selectName(this.options)) {
        0 -> kind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
            "kind", reader)
        1 -> itemId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
            "item_id", reader)
        2 -> amountDzd = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountDzd",
            "amount_dzd", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // DealIn has no defaults, so a key that never appeared leaves its local null and throws a
    // missing-property error naming both the Kotlin and JSON names.
    return DealIn(
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
      amountDzd = amountDzd ?: throw Util.missingProperty("amountDzd", "amount_dzd", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DealIn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    this.stringAdapter.toJson(writer, value_.kind)
    writer.name("item_id")
    this.longAdapter.toJson(writer, value_.itemId)
    writer.name("amount_dzd")
    this.longAdapter.toJson(writer, value_.amountDzd)
    writer.endObject()
  }
}
