/*
 * Converts between a JSON object keyed by snake_case names and a HostartsTransportTripDto, using
 * Moshi delegates for the String and Double values. fromJson collects each property into a
 * nullable local, skips keys it does not know, and only builds the DTO after the whole object is
 * read and every field is present. toJson writes all ten keys back in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostartsTransportTripDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostartsTransportTripDto>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the branches of the when in fromJson; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "transporter_name", "phone_number", "truck_type", "capacity_tons", "departure_wilaya",
        "destination_wilaya", "price_dzd", "status", "created_at")

    /**
     * One String delegate serves all eight text properties, so a change to it affects every one of
     * them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Uses the primitive double type, so JSON null is rejected by the checks in fromJson rather
     * than becoming a value; shared by capacity_tons and price_dzd.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "capacityTons")

    /**
     * The capacity of 46 is exactly the length of the result: 21 characters for the prefix with
     * its parenthesis, 24 for the type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("HostartsTransportTripDto").append(')') }

    /**
     * Key order in the input does not matter; if a key appears twice, the later value overwrites
     * the earlier one because each branch simply reassigns its local.
     */
    public override fun fromJson(reader: JsonReader): HostartsTransportTripDto {
        var id: String? = null
        var transporterName: String? = null
        var phoneNumber: String? = null
        var truckType: String? = null
        var capacityTons: Double? = null
        var departureWilaya: String? = null
        var destinationWilaya: String? = null
        var priceDzd: Double? = null
        var status: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails at once with unexpectedNull, which names both the
                // Kotlin property and the JSON key, unlike an absent key, which is only caught
                // after the loop.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                1 -> transporterName = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("transporterName", "transporter_name", reader)
                2 -> phoneNumber = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("phoneNumber", "phone_number", reader)
                3 -> truckType = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("truckType", "truck_type", reader)
                4 -> capacityTons = this.doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("capacityTons", "capacity_tons", reader)
                5 -> departureWilaya = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("departureWilaya", "departure_wilaya", reader)
                6 -> destinationWilaya = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("destinationWilaya", "destination_wilaya", reader)
                7 -> priceDzd = this.doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("priceDzd", "price_dzd", reader)
                8 -> status = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                9 -> createdAt = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("createdAt", "created_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the presence checks, so the reader sits past the object when
        // a missingProperty error is raised.
        reader.endObject()
        // Checks run in declaration order, so with both id and status missing only id is reported.
        return HostartsTransportTripDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            transporterName = transporterName ?: throw Util.missingProperty("transporterName",
                "transporter_name", reader),
            phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber",
                "phone_number", reader),
            truckType = truckType ?: throw Util.missingProperty("truckType", "truck_type", reader),
            capacityTons = capacityTons ?: throw Util.missingProperty("capacityTons",
                "capacity_tons", reader),
            departureWilaya = departureWilaya ?: throw Util.missingProperty("departureWilaya",
                "departure_wilaya", reader),
            destinationWilaya = destinationWilaya ?: throw Util.missingProperty("destinationWilaya",
                "destination_wilaya", reader),
            priceDzd = priceDzd ?: throw Util.missingProperty("priceDzd", "price_dzd", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HostartsTransportTripDto?): Unit {
        // This adapter refuses null itself; callers that need to write a null DTO must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("transporter_name")
        this.stringAdapter.toJson(writer, value_.transporterName)
        writer.name("phone_number")
        this.stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("truck_type")
        this.stringAdapter.toJson(writer, value_.truckType)
        writer.name("capacity_tons")
        this.doubleAdapter.toJson(writer, value_.capacityTons)
        writer.name("departure_wilaya")
        this.stringAdapter.toJson(writer, value_.departureWilaya)
        writer.name("destination_wilaya")
        this.stringAdapter.toJson(writer, value_.destinationWilaya)
        writer.name("price_dzd")
        this.doubleAdapter.toJson(writer, value_.priceDzd)
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.name("created_at")
        this.stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
