/*
 * Converts AdviceDto to and from JSON with Moshi. fromJson matches each key by its index in a
 * fixed name list, passes the value to a per-type adapter and records which fields it saw in a
 * bitmask. It then builds the object either through the primary constructor or through a cached
 * reflective default constructor. toJson writes all eleven keys in a fixed order. The field
 * adapters are built once when the adapter is created and are reused on every call.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [AdviceDto]. An explicit JSON `null` throws for every
 * field except `weather`; fields absent from the JSON fall back to the
 * constructor defaults through the synthetic default constructor.
 */
class AdviceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AdviceDto>() {
  /**
   * The order of these names sets the index that selectName returns, and both the when cases and
   * the bit each case clears depend on it, so inserting a name shifts all of them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "wilaya_name",
      "sector",
      "zone",
      "tasks",
      "watch_out",
      "treatment_guidance",
      "weather_note",
      "weather",
      "disclaimer",
      "generated_at",
      "stale"
  )

  /**
   * This single String adapter serves all seven string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "wilayaName")
  private val listOfAdviceTaskDtoAdapter: JsonAdapter<List<AdviceTaskDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdviceTaskDto::class.java),
      emptySet(), "tasks")
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "watchOut")
  /**
   * The adapter is nullable, so a JSON null for weather is stored as null instead of being
   * rejected.
   */
  private val nullableAdviceWeatherDtoAdapter: JsonAdapter<AdviceWeatherDto?> =
      moshi.adapter(AdviceWeatherDto::class.java, emptySet(), "weather")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "stale")

  @Volatile
  private var constructorRef: Constructor<AdviceDto>? = null

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("AdviceDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AdviceDto {
    var wilayaName: String? = null
    var sector: String? = null
    var zone: String? = null
    var tasks: List<AdviceTaskDto>? = null
    var watchOut: List<String>? = null
    var treatmentGuidance: String? = null
    var weatherNote: String? = null
    var weather: AdviceWeatherDto? = null
    var disclaimer: String? = null
    var generatedAt: String? = null
    var stale: Boolean? = false
    // All bits start set, and reading the field with index i clears bit i, so a bit still set
    // afterwards marks a key that was absent. For example, JSON holding only sector and stale
    // clears bits 1 and 10 and leaves the other nine set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields from the server
          // do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          wilayaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wilayaName",
              "wilaya_name", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          zone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone", "zone", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tasks = listOfAdviceTaskDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks",
              "tasks", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          watchOut = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("watchOut",
              "watch_out", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          treatmentGuidance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("treatmentGuidance",
              "treatment_guidance", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          weatherNote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weatherNote",
              "weather_note", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // With no null check here, an explicit null still clears bit 7, which is the same result
          // as the default value.
          weather = nullableAdviceWeatherDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          disclaimer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disclaimer",
              "disclaimer", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          generatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generatedAt",
              "generated_at", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          stale = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stale", "stale", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // All fields present: call the primary constructor directly.
    if (mask0 == 0xfffff800.toInt()) {
      // These !! cannot fail, because a fully cleared mask means every non-null field was assigned
      // from an adapter that rejected null.
      return AdviceDto(
          wilayaName = wilayaName!!,
          sector = sector!!,
          zone = zone!!,
          tasks = tasks!!,
          watchOut = watchOut!!,
          treatmentGuidance = treatmentGuidance!!,
          weatherNote = weatherNote!!,
          weather = weather,
          disclaimer = disclaimer!!,
          generatedAt = generatedAt!!,
          stale = stale!!
      )
    }
    // The synthetic constructor takes the eleven properties, an Int mask and a marker. This
    // parameter list must match the declaration order and types exactly, or getDeclaredConstructor
    // throws NoSuchMethodException.
    val localConstructor = constructorRef ?: AdviceDto::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, List::class.java,
        List::class.java, String::class.java, String::class.java, AdviceWeatherDto::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Kotlin's default constructor uses the declared default for each parameter whose mask bit is
    // set, so the null placeholders for missing fields are ignored. The trailing null fills the
    // marker slot.
    return localConstructor.newInstance(
        wilayaName,
        sector,
        zone,
        tasks,
        watchOut,
        treatmentGuidance,
        weatherNote,
        weather,
        disclaimer,
        generatedAt,
        stale,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdviceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is always written. Whether a null weather actually appears in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("wilaya_name")
    stringAdapter.toJson(writer, value_.wilayaName)
    writer.name("sector")
    stringAdapter.toJson(writer, value_.sector)
    writer.name("zone")
    stringAdapter.toJson(writer, value_.zone)
    writer.name("tasks")
    listOfAdviceTaskDtoAdapter.toJson(writer, value_.tasks)
    writer.name("watch_out")
    listOfStringAdapter.toJson(writer, value_.watchOut)
    writer.name("treatment_guidance")
    stringAdapter.toJson(writer, value_.treatmentGuidance)
    writer.name("weather_note")
    stringAdapter.toJson(writer, value_.weatherNote)
    writer.name("weather")
    nullableAdviceWeatherDtoAdapter.toJson(writer, value_.weather)
    writer.name("disclaimer")
    stringAdapter.toJson(writer, value_.disclaimer)
    writer.name("generated_at")
    stringAdapter.toJson(writer, value_.generatedAt)
    writer.name("stale")
    booleanAdapter.toJson(writer, value_.stale)
    writer.endObject()
  }
}
