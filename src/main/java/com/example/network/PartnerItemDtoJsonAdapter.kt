/*
 * Reads and writes PartnerItemDto; a missing key keeps the class default, unknown keys are skipped.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PartnerItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PartnerItemDto>() {
  /**
   * Fifteen names, indexed 0 to 14 in the order the when branches use. land_ha is 6 and phone is
   * 11, the two keys read without a null check.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "kind", "profile", "sector", "title", "wilaya", "land_ha", "owner", "contribution", "seeking", "description", "phone", "mine", "hidden", "expires_at")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One non-null String adapter serves kind, profile, sector, title, wilaya, owner, contribution,
   * seeking, description and expires_at.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kind")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "landHa")

  /**
   * Typed String?, so a JSON null for phone is returned as null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType, emptySet(), "phone")

  /**
   * Shared by mine and hidden.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mine")

  override fun toString(): String = "GeneratedJsonAdapter(PartnerItemDto)"

  /**
   * Reads one object in a single pass, and each key present rebuilds value_ with copy. For
   * example, {"id": 7, "title": "x"} yields id 7, title x and every other property at its default.
   */
  override fun fromJson(reader: JsonReader): PartnerItemDto {
    // Every property has a default, so each key read replaces one value of the default object.
    var value_ = PartnerItemDto()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key is applied twice, so the last value wins. An id of null throws instead of
        // falling back to 0.
        0 -> value_ = value_.copy(id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader))
        1 -> value_ = value_.copy(kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader))
        2 -> value_ = value_.copy(profile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader))
        3 -> value_ = value_.copy(sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector", reader))
        4 -> value_ = value_.copy(title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader))
        5 -> value_ = value_.copy(wilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilaya", "wilaya", reader))
        // Either null or a number is copied in, so an explicit null and an absent land_ha both end
        // as null.
        6 -> value_ = value_.copy(landHa = nullableDoubleAdapter.fromJson(reader))
        7 -> value_ = value_.copy(owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner", reader))
        8 -> value_ = value_.copy(contribution = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contribution", "contribution", reader))
        9 -> value_ = value_.copy(seeking = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seeking", "seeking", reader))
        10 -> value_ = value_.copy(description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader))
        // phone works the same way: null or absent gives null, while a string is kept as it is,
        // even an empty one.
        11 -> value_ = value_.copy(phone = nullableStringAdapter.fromJson(reader))
        // Booleans must be JSON true or false; a null mine throws even though the class default is
        // false.
        12 -> value_ = value_.copy(mine = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mine", "mine", reader))
        13 -> value_ = value_.copy(hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden", "hidden", reader))
        14 -> value_ = value_.copy(expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expires_at", reader))
      }
    }
    reader.endObject()
    // No missing-property checks follow the loop, so even an empty object {} returns the
    // all-default item.
    return value_
  }

  override fun toJson(writer: JsonWriter, value_: PartnerItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, defaults included, so an item read from {} is written back with
    // all fifteen keys.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("profile")
    stringAdapter.toJson(writer, value_.profile)
    writer.name("sector")
    stringAdapter.toJson(writer, value_.sector)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("wilaya")
    stringAdapter.toJson(writer, value_.wilaya)
    writer.name("land_ha")
    nullableDoubleAdapter.toJson(writer, value_.landHa)
    writer.name("owner")
    stringAdapter.toJson(writer, value_.owner)
    writer.name("contribution")
    stringAdapter.toJson(writer, value_.contribution)
    writer.name("seeking")
    stringAdapter.toJson(writer, value_.seeking)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    // phone and land_ha are the only values that can reach the writer as null.
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("mine")
    booleanAdapter.toJson(writer, value_.mine)
    writer.name("hidden")
    booleanAdapter.toJson(writer, value_.hidden)
    writer.name("expires_at")
    stringAdapter.toJson(writer, value_.expiresAt)
    writer.endObject()
  }
}
