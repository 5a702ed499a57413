/*
 * Converts SharedTripIn to and from JSON objects with Moshi. fromJson accepts keys in any order
 * and matches each against a fixed name table. It hands each value to a shared string, double or
 * boolean adapter, and builds the object only after the whole JSON object is consumed. toJson
 * writes every field back in a fixed order with the same adapters. The three delegate adapters are
 * resolved once from the Moshi instance at construction and reused on every call.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SharedTripInJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SharedTripIn>() {
  /**
   * The index order here must match the when branches in fromJson: index 0 is transporter_name and
   * index 10 is notes, so reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transporter_name", "phone",
      "truck_type", "origin_wilaya", "dest_wilaya", "date_str", "capacity_tons",
      "available_space_tons", "price_dzd", "is_return_trip", "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transporterName")

  /**
   * A single primitive double adapter serves capacity, available space and price alike.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "capacityTons")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isReturnTrip")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SharedTripIn").append(')') }

  /**
   * Each local starts as null to mean the key has not been seen yet. A JSON null value fails at
   * once through unexpectedNull, while a key that never appears fails only after endObject through
   * missingProperty. If a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): SharedTripIn {
    var transporterName: String? = null
    var phone: String? = null
    var truckType: String? = null
    var originWilaya: String? = null
    var destWilaya: String? = null
    var dateStr: String? = null
    var capacityTons: Double? = null
    var availableSpaceTons: Double? = null
    var priceDzd: Double? = null
    var isReturnTrip: Boolean? = null
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        0 -> transporterName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transporterName", "transporter_name", reader)
        1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        2 -> truckType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("truckType", "truck_type", reader)
        3 -> originWilaya = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originWilaya", "origin_wilaya", reader)
        4 -> destWilaya = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destWilaya", "dest_wilaya", reader)
        5 -> dateStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateStr",
            "date_str", reader)
        6 -> capacityTons = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("capacityTons", "capacity_tons", reader)
        7 -> availableSpaceTons = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("availableSpaceTons", "available_space_tons", reader)
        8 -> priceDzd = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("priceDzd", "price_dzd", reader)
        9 -> isReturnTrip = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isReturnTrip", "is_return_trip", reader)
        10 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required: for example, a body that lacks only notes has all other keys
    // read, and then throws a missingProperty error for notes.
    return SharedTripIn(
        transporterName = transporterName ?: throw Util.missingProperty("transporterName",
            "transporter_name", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        truckType = truckType ?: throw Util.missingProperty("truckType", "truck_type", reader),
        originWilaya = originWilaya ?: throw Util.missingProperty("originWilaya", "origin_wilaya",
            reader),
        destWilaya = destWilaya ?: throw Util.missingProperty("destWilaya", "dest_wilaya", reader),
        dateStr = dateStr ?: throw Util.missingProperty("dateStr", "date_str", reader),
        capacityTons = capacityTons ?: throw Util.missingProperty("capacityTons", "capacity_tons",
            reader),
        availableSpaceTons = availableSpaceTons ?: throw Util.missingProperty("availableSpaceTons",
            "available_space_tons", reader),
        priceDzd = priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd", reader),
        isReturnTrip = isReturnTrip ?: throw Util.missingProperty("isReturnTrip", "is_return_trip",
            reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
    )
  }

  /**
   * A null value is rejected instead of being written as JSON null; callers that need null output
   * must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SharedTripIn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven keys are always written, in the same order as options, so the output always
    // passes fromJson's required-key checks.
    writer.beginObject()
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
    writer.endObject()
  }
}
