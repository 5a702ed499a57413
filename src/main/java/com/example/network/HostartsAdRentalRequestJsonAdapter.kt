/*
 * Converts HostartsAdRentalRequest objects to and from JSON objects with snake_case keys, using
 * Moshi's streaming reader and writer. fromJson matches each key against a fixed options table and
 * reads the values through shared String and Int adapters. It also records in a bit mask whether
 * created_at was seen. The mask then picks between calling the constructor directly and calling,
 * through reflection, a constructor that takes the mask and fills defaults; that reflective
 * constructor is looked up once and then cached. toJson writes all nine fields under the same
 * keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HostartsAdRentalRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostartsAdRentalRequest>() {
  /**
   * The order of names here fixes the indexes that selectName returns in fromJson, so index 0 is
   * company_name and index 8 is created_at; reordering them means changing the when branches to
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("company_name", "contact_person",
      "phone_number", "wilaya", "business_sector", "duration", "slot_number", "screen_name",
      "created_at")

  /**
   * One String adapter serves all eight String properties for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyName")

  /**
   * Built for the primitive int type, so slot_number is read as a JSON number, and a JSON null is
   * rejected by the null check in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "slotNumber")

  @Volatile
  private var constructorRef: Constructor<HostartsAdRentalRequest>? = null

  /**
   * Initial capacity 45 is the exact result length: 21 characters for the prefix with its
   * parenthesis, 23 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("HostartsAdRentalRequest").append(')') }

  override fun fromJson(reader: JsonReader): HostartsAdRentalRequest {
    // Each property starts as null so that a key absent from the JSON can be told apart from one
    // that was read; absence is checked only after the whole object is consumed.
    var companyName: String? = null
    var contactPerson: String? = null
    var phoneNumber: String? = null
    var wilaya: String? = null
    var businessSector: String? = null
    var duration: String? = null
    var slotNumber: Int? = null
    var screenName: String? = null
    var createdAt: String? = null
    // All bits set means every defaulted parameter takes its default; only bit 8, the created_at
    // parameter, is ever cleared below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property throws at once, naming both the Kotlin
          // property and the JSON key.
          companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName",
              "company_name", reader)
        }
        1 -> {
          contactPerson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactPerson",
              "contact_person", reader)
        }
        2 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phone_number", reader)
        }
        3 -> {
          wilaya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilaya", "wilaya",
              reader)
        }
        4 -> {
          businessSector = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("businessSector", "business_sector", reader)
        }
        5 -> {
          duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        6 -> {
          slotNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotNumber",
              "slot_number", reader)
        }
        7 -> {
          screenName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenName",
              "screen_name", reader)
        }
        8 -> {
          // Assigning the constant gives the same result as clearing one bit of the running value,
          // because no other branch changes mask0: 0xfffffeff is -1 with bit 8 (value 256)
          // cleared.
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
          // $mask is the inverted set of bits for every primitive or non-null argument
          mask0 = 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped, since skipName alone would leave the reader
          // positioned on the unknown key's value.
          reader.skipValue()
        }
      }
    }
    // endObject expects every name and value of the object to have been consumed by the loop.
    reader.endObject()
    // Equal only when created_at was read: JSON with all nine keys yields 0xfffffeff and takes the
    // direct path, while JSON without created_at leaves mask0 at -1 and takes the reflective path.
    // createdAt!! cannot fail there because the mask changes only after createdAt is assigned a
    // non-null value.
    if (mask0 == 0xfffffeff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HostartsAdRentalRequest(
        companyName = companyName ?: throw Util.missingProperty("companyName", "company_name",
            reader),
        contactPerson = contactPerson ?: throw Util.missingProperty("contactPerson",
            "contact_person", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number",
            reader),
        wilaya = wilaya ?: throw Util.missingProperty("wilaya", "wilaya", reader),
        businessSector = businessSector ?: throw Util.missingProperty("businessSector",
            "business_sector", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        slotNumber = slotNumber ?: throw Util.missingProperty("slotNumber", "slot_number", reader),
        screenName = screenName ?: throw Util.missingProperty("screenName", "screen_name", reader),
        createdAt = createdAt!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HostartsAdRentalRequest> = this.constructorRef ?:
          HostartsAdRentalRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java,
          String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter list is the nine constructor parameters followed by the int mask and the
          // marker type, the shape of Kotlin's synthetic defaults constructor.
          this.constructorRef = it }
      // The eight other properties are still checked for absence here. createdAt is passed as null
      // with mask0 -1, and the constructor substitutes the default for each parameter whose bit is
      // set, so createdAt takes its default value. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        companyName ?: throw Util.missingProperty("companyName", "company_name", reader),
        contactPerson ?: throw Util.missingProperty("contactPerson", "contact_person", reader),
        phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number", reader),
        wilaya ?: throw Util.missingProperty("wilaya", "wilaya", reader),
        businessSector ?: throw Util.missingProperty("businessSector", "business_sector", reader),
        duration ?: throw Util.missingProperty("duration", "duration", reader),
        slotNumber ?: throw Util.missingProperty("slotNumber", "slot_number", reader),
        screenName ?: throw Util.missingProperty("screenName", "screen_name", reader),
        createdAt,
        mask0,
        null
      )
    }
  }

  /**
   * The adapter handles only non-null values; nullable use goes through the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: HostartsAdRentalRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each property is written under the same key that fromJson reads, so output from toJson can
    // be read back by fromJson.
    writer.beginObject()
    writer.name("company_name")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("contact_person")
    stringAdapter.toJson(writer, value_.contactPerson)
    writer.name("phone_number")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("wilaya")
    stringAdapter.toJson(writer, value_.wilaya)
    writer.name("business_sector")
    stringAdapter.toJson(writer, value_.businessSector)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("slot_number")
    // slotNumber is written as a JSON number through the int adapter.
    intAdapter.toJson(writer, value_.slotNumber)
    writer.name("screen_name")
    stringAdapter.toJson(writer, value_.screenName)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
