/*
 * Converts HostartsFarmingLogDto to and from a JSON object with eight snake_case keys. fromJson
 * keeps each value in a nullable local so absence stays detectable, and flips one mask bit when
 * weather_condition appears. After the object ends it builds the DTO directly or, if that key was
 * missing, through a cached reflective constructor that applies the null default. toJson writes
 * every key in declaration order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HostartsFarmingLogDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<HostartsFarmingLogDto>() {
  /**
   * selectName returns the index in this list; reordering it without the when branches misroutes
   * values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "category",
      "activity_type", "cost_dzd", "quantity", "unit", "notes", "weather_condition")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Serves both cost_dzd and quantity as primitive doubles.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "costDzd")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "weatherCondition")

  @Volatile
  private var constructorRef: Constructor<HostartsFarmingLogDto>? = null

  /**
   * 43 equals the result length: 21 prefix characters, 21 of class name, one parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HostartsFarmingLogDto").append(')') }

  public override fun fromJson(reader: JsonReader): HostartsFarmingLogDto {
    var title: String? = null
    var category: String? = null
    var activityType: String? = null
    var costDzd: Double? = null
    var quantity: Double? = null
    var unit: String? = null
    var notes: String? = null
    var weatherCondition: String? = null
    // Every bit starts set; bit 7 is weatherCondition, the eighth parameter, and a set bit
    // requests its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        // The first argument is the property name and the second the JSON key, so errors report
        // both.
        2 -> activityType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activityType", "activity_type", reader)
        3 -> costDzd = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costDzd",
            "cost_dzd", reader)
        4 -> quantity = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        5 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        6 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
            reader)
        7 -> {
          weatherCondition = nullableStringAdapter.fromJson(reader)
          // Clearing 128 turns -1 into -129, recording presence even when the value itself is
          // null.
          mask0 = mask0.inv().inv() and 128.inv()
        }
        -1 -> {
          // Dropping both name and value leaves the reader at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -129 means weather_condition was supplied, so the regular constructor runs without
    // reflection.
    if (mask0 == -129) {
      return HostartsFarmingLogDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        activityType = activityType ?: throw Util.missingProperty("activityType", "activity_type",
            reader),
        costDzd = costDzd ?: throw Util.missingProperty("costDzd", "cost_dzd", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
        weatherCondition = weatherCondition
      )
    } else {
      val localConstructorRef = this.constructorRef
      // Types must list the eight properties in order, then the int mask and the marker, or the
      // lookup throws NoSuchMethodException.
      val constructorRef: Constructor<HostartsFarmingLogDto> =
          localConstructorRef ?: HostartsFarmingLogDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker slot; with bit 7 set, the declared default replaces the
      // passed weatherCondition.
      return constructorRef.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          activityType ?: throw Util.missingProperty("activityType", "activity_type", reader),
          costDzd ?: throw Util.missingProperty("costDzd", "cost_dzd", reader),
          quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          unit ?: throw Util.missingProperty("unit", "unit", reader),
          notes ?: throw Util.missingProperty("notes", "notes", reader),
          weatherCondition,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HostartsFarmingLogDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("activity_type")
    stringAdapter.toJson(writer, value_.activityType)
    writer.name("cost_dzd")
    // JsonWriter rejects NaN and infinite doubles unless it is lenient.
    doubleAdapter.toJson(writer, value_.costDzd)
    writer.name("quantity")
    doubleAdapter.toJson(writer, value_.quantity)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("weather_condition")
    // The writer's serializeNulls setting decides whether a null weather_condition is emitted.
    nullableStringAdapter.toJson(writer, value_.weatherCondition)
    writer.endObject()
  }
}
