/*
 * Reads and writes PartnerCreateRequest; every key is required but land_area_ha, which may be null or absent.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PartnerCreateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PartnerCreateRequest>() {
  /**
   * Indices 0 to 10 follow this list, so land_area_ha is 7 and owner_phone is 10. The when in
   * fromJson depends on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "profile", "sector", "title", "description", "wilaya_code", "wilaya_name_ar", "land_area_ha", "contribution", "seeking", "owner_phone")

  /**
   * One non-null String adapter is shared by the nine String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Because this goes through Moshi's Int adapter, a wilaya_code that is not a whole number in int
   * range fails instead of being rounded.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "wilayaCode")

  /**
   * Double::class.javaObjectType asks for the boxed Double, whose adapter accepts JSON null. The
   * primitive double adapter used for non-null Doubles does not.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "landAreaHa")

  override fun toString(): String = "GeneratedJsonAdapter(PartnerCreateRequest)"

  override fun fromJson(reader: JsonReader): PartnerCreateRequest {
    var type: String? = null
    var profile: String? = null
    var sector: String? = null
    var title: String? = null
    var description: String? = null
    var wilayaCode: Int? = null
    var wilayaNameAr: String? = null
    // landAreaHa is the only local that may still be null at the end without causing an error.
    var landAreaHa: Double? = null
    var contribution: String? = null
    var seeking: String? = null
    var ownerPhone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 for a key
      // that is not in the list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> profile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
        2 -> sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        // An int value such as 16 is stored; a JSON null here throws rather than leaving the code
        // unset.
        5 -> wilayaCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaCode", "wilaya_code", reader)
        6 -> wilayaNameAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaNameAr", "wilaya_name_ar", reader)
        // There is no null check here. Both {"land_area_ha": null} and an absent key leave
        // landAreaHa null, and a number such as 2.5 is kept as 2.5.
        7 -> landAreaHa = nullableDoubleAdapter.fromJson(reader)
        8 -> contribution = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contribution", "contribution", reader)
        9 -> seeking = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seeking", "seeking", reader)
        10 -> ownerPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerPhone", "owner_phone", reader)
      }
    }
    reader.endObject()
    // Every non-null property that never appeared makes missingProperty throw, naming both the
    // Kotlin property and its JSON key, so an incomplete form body is rejected as a whole.
    return PartnerCreateRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        sector = sector ?: throw Util.missingProperty("sector", "sector", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        wilayaCode = wilayaCode ?: throw Util.missingProperty("wilayaCode", "wilaya_code", reader),
        wilayaNameAr = wilayaNameAr ?: throw Util.missingProperty("wilayaNameAr", "wilaya_name_ar", reader),
        landAreaHa = landAreaHa,
        contribution = contribution ?: throw Util.missingProperty("contribution", "contribution", reader),
        seeking = seeking ?: throw Util.missingProperty("seeking", "seeking", reader),
        ownerPhone = ownerPhone ?: throw Util.missingProperty("ownerPhone", "owner_phone", reader),
    )
  }

  /**
   * Writes all eleven keys in the order of options.
   */
  override fun toJson(writer: JsonWriter, value_: PartnerCreateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("profile")
    stringAdapter.toJson(writer, value_.profile)
    writer.name("sector")
    stringAdapter.toJson(writer, value_.sector)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("wilaya_code")
    intAdapter.toJson(writer, value_.wilayaCode)
    writer.name("wilaya_name_ar")
    stringAdapter.toJson(writer, value_.wilayaNameAr)
    // land_area_ha goes through the nullable adapter, so a null area is handed to the writer as
    // null rather than failing.
    writer.name("land_area_ha")
    nullableDoubleAdapter.toJson(writer, value_.landAreaHa)
    writer.name("contribution")
    stringAdapter.toJson(writer, value_.contribution)
    writer.name("seeking")
    stringAdapter.toJson(writer, value_.seeking)
    writer.name("owner_phone")
    stringAdapter.toJson(writer, value_.ownerPhone)
    writer.endObject()
  }
}
