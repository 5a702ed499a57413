/*
 * Converts ListingGeoRequest to and from a JSON object with keys kind, listing_id, lat and lon.
 * fromJson reads the keys in any order into nullable locals, then builds the object, failing if
 * any key was absent or null. toJson always writes all four keys in this fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ListingGeoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ListingGeoRequest>() {
  /**
   * The indices 0 to 3 follow this key order and must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "listing_id", "lat",
      "lon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "listingId")

  /**
   * This one Double adapter reads and writes both lat and lon.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ListingGeoRequest").append(')') }

  override fun fromJson(reader: JsonReader): ListingGeoRequest {
    reader.beginObject()
    var kind: String? = null
    var listingId: Long? = null
    var lat: Double? = null
    var lon: Double? = null
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, and that key and its value are skipped, so
      // extra fields in the input are tolerated.
      when (reader.selectName(options)) {
        0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        1 -> listingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listingId",
            "listing_id", reader)
        2 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        3 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so construction throws missingProperty;
    // for example, an object holding only kind and lat fails on listingId.
    return ListingGeoRequest(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        listingId = listingId ?: throw Util.missingProperty("listingId", "listing_id", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "lon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ListingGeoRequest?) {
    // A null value is rejected here; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("listing_id")
    longAdapter.toJson(writer, value_.listingId)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.lon)
    writer.endObject()
  }
}
