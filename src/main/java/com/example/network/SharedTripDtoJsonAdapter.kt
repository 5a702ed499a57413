/*
 * Reads and writes SharedTripDto; a missing key keeps the class default, unknown keys are skipped.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SharedTripDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SharedTripDto>() {
  /**
   * Fourteen names indexed 0 to 13. The when branches in fromJson assume exactly this order, so
   * capacity_tons is 7, is_mine is 12 and reports is 13.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "transporter_name", "phone", "truck_type", "origin_wilaya", "dest_wilaya", "date_str", "capacity_tons", "available_space_tons", "price_dzd", "is_return_trip", "notes", "is_mine", "reports")

  /**
   * A Long adapter, so an id beyond int range is still read.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Serves all seven String properties: transporter_name, phone, truck_type, origin_wilaya,
   * dest_wilaya, date_str and notes.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transporterName")

  /**
   * One Double adapter for capacity_tons, available_space_tons and price_dzd. A JSON integer such
   * as 12 is read as 12.0.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "capacityTons")

  /**
   * Shared by is_return_trip and is_mine.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isReturnTrip")

  /**
   * reports is the only Int; a fractional value such as 1.5 fails instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "reports")

  override fun toString(): String = "GeneratedJsonAdapter(SharedTripDto)"

  /**
   * Starts from the all-default trip and applies one copy per key present. A body {"id": 3,
   * "price_dzd": 1500} gives id 3 and priceDzd 1500.0, with everything else at its default.
   */
  override fun fromJson(reader: JsonReader): SharedTripDto {
    // Every property has a default, so each key read replaces one value of the default object.
    var value_ = SharedTripDto()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for any key throws unexpectedNull, naming the Kotlin property and the JSON
        // key, since no property here accepts null.
        0 -> value_ = value_.copy(id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader))
        1 -> value_ = value_.copy(transporterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transporterName", "transporter_name", reader))
        2 -> value_ = value_.copy(phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader))
        3 -> value_ = value_.copy(truckType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truckType", "truck_type", reader))
        4 -> value_ = value_.copy(originWilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originWilaya", "origin_wilaya", reader))
        5 -> value_ = value_.copy(destWilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destWilaya", "dest_wilaya", reader))
        6 -> value_ = value_.copy(dateStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateStr", "date_str", reader))
        7 -> value_ = value_.copy(capacityTons = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capacityTons", "capacity_tons", reader))
        8 -> value_ = value_.copy(availableSpaceTons = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableSpaceTons", "available_space_tons", reader))
        9 -> value_ = value_.copy(priceDzd = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceDzd", "price_dzd", reader))
        // The flag must be a JSON boolean; the string "true" is not accepted.
        10 -> value_ = value_.copy(isReturnTrip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReturnTrip", "is_return_trip", reader))
        11 -> value_ = value_.copy(notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes", reader))
        12 -> value_ = value_.copy(isMine = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMine", "is_mine", reader))
        // A key repeated in the object is applied again, so its last value is the one kept.
        13 -> value_ = value_.copy(reports = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reports", "reports", reader))
      }
    }
    reader.endObject()
    // With no missing-key checks, {} yields SharedTripDto() unchanged.
    return value_
  }

  /**
   * A null value has no JSON form in this adapter and throws at once, so nothing is written before
   * the check.
   */
  override fun toJson(writer: JsonWriter, value_: SharedTripDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fourteen keys are written in options order, defaults included, so a trip read from a
    // sparse body comes back out with every key.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("transporter_name")
    stringAdapter.toJson(writer, value_.transporterName)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("truck_type")
    stringAdapter.toJson(writer, value_.truckType)
    writer.name("origin_wilaya")
    stringAdapter.toJson(writer, value_.originWilaya)
    writer.name("dest_wilaya")
    stringAdapter.toJson(writer, value_.destWilaya)
    writer.name("date_str")
    stringAdapter.toJson(writer, value_.dateStr)
    writer.name("capacity_tons")
    doubleAdapter.toJson(writer, value_.capacityTons)
    writer.name("available_space_tons")
    doubleAdapter.toJson(writer, value_.availableSpaceTons)
    writer.name("price_dzd")
    doubleAdapter.toJson(writer, value_.priceDzd)
    writer.name("is_return_trip")
    booleanAdapter.toJson(writer, value_.isReturnTrip)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("is_mine")
    booleanAdapter.toJson(writer, value_.isMine)
    writer.name("reports")
    intAdapter.toJson(writer, value_.reports)
    writer.endObject()
  }
}
