/*
 * Converts CalcResultDto to and from a JSON object with snake_case keys such as title_ar, mapping
 * each key to a camelCase property. The field adapters taken from the Moshi instance at
 * construction do all value parsing and writing, including the nested headline, production and
 * list types. fromJson records in a bit mask which keys arrived, then picks between the plain
 * constructor and the reflective default-argument one, whose lookup it caches. toJson writes all
 * eleven keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CalcResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalcResultDto>() {
  /**
   * The position of each name here is the index selectName returns in fromJson and also the bit
   * that branch clears in mask0, so reordering or inserting a name means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ok", "title_ar",
      "quantity_label_ar", "headline", "production", "sections", "warnings", "assumptions",
      "confidence_ar", "sources_ar", "disclaimer_ar")

  /**
   * The last argument only names a property for Moshi's error messages; stringAdapter, labelled
   * titleAr, is shared by all five String fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "ok")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "titleAr")

  private val calcHeadlineDtoAdapter: JsonAdapter<CalcHeadlineDto> =
      moshi.adapter(CalcHeadlineDto::class.java, emptySet(), "headline")

  private val calcProductionDtoAdapter: JsonAdapter<CalcProductionDto> =
      moshi.adapter(CalcProductionDto::class.java, emptySet(), "production")

  private val listOfCalcSectionDtoAdapter: JsonAdapter<List<CalcSectionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CalcSectionDto::class.java),
      emptySet(), "sections")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "warnings")

  private val listOfCalcAssumptionDtoAdapter: JsonAdapter<List<CalcAssumptionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CalcAssumptionDto::class.java),
      emptySet(), "assumptions")

  @Volatile
  private var constructorRef: Constructor<CalcResultDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CalcResultDto)"

  public override fun fromJson(reader: JsonReader): CalcResultDto {
    // ok starts as false, not null, because the default-argument constructor takes a primitive
    // boolean and newInstance cannot pass null for it; when ok is absent its bit stays set and the
    // declared default is used instead.
    var ok: Boolean? = false
    var titleAr: String? = null
    var quantityLabelAr: String? = null
    var headline: CalcHeadlineDto? = null
    var production: CalcProductionDto? = null
    var sections: List<CalcSectionDto>? = null
    var warnings: List<String>? = null
    var assumptions: List<CalcAssumptionDto>? = null
    var confidenceAr: String? = null
    var sourcesAr: String? = null
    var disclaimerAr: String? = null
    // mask0 starts with every bit set; reading the key at index n clears bit n, so set bits among
    // 0 to 10 mark properties missing from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws the exception Util.unexpectedNull builds from the
          // property and JSON names; a repeated key overwrites the earlier value and leaves its
          // bit cleared.
          ok = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ok", "ok", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          titleAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleAr",
              "title_ar", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          quantityLabelAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "quantityLabelAr", "quantity_label_ar", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          headline = calcHeadlineDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
              "headline", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          production = calcProductionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
              "production", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sections = listOfCalcSectionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections",
              "sections", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          warnings = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warnings",
              "warnings", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          assumptions = listOfCalcAssumptionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assumptions",
              "assumptions", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          confidenceAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidenceAr",
              "confidence_ar", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          sourcesAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourcesAr",
              "sources_ar", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          disclaimerAr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disclaimerAr",
              "disclaimer_ar", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 means bits 0 to 10 are cleared and the untouched upper bits are still set, so
    // every key was present and each !! below holds. Example: JSON with only ok and headline gives
    // -1 and ~1 and ~8 = 0xfffffff6, which fails this test and goes to the reflective path.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return CalcResultDto(
        ok = ok!!,
        titleAr = titleAr!!,
        quantityLabelAr = quantityLabelAr!!,
        headline = headline!!,
        production = production!!,
        sections = sections!!,
        warnings = warnings!!,
        assumptions = assumptions!!,
        confidenceAr = confidenceAr!!,
        sourcesAr = sourcesAr!!,
        disclaimerAr = disclaimerAr!!
      )
    } else {
      // The parameter list matches Kotlin's default-argument constructor: the eleven property
      // types, then an Int mask and the marker type.
      val localConstructorRef = this.constructorRef 
          ?: CalcResultDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, CalcHeadlineDto::class.java,
          CalcProductionDto::class.java, List::class.java, List::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 make that constructor use the declared default for those parameters and
      // ignore the null or false passed; the final null fills the marker slot.
      return localConstructorRef.newInstance(
          ok,
          titleAr,
          quantityLabelAr,
          headline,
          production,
          sections,
          warnings,
          assumptions,
          confidenceAr,
          sourcesAr,
          disclaimerAr,
          mask0,
          null
      )
    }
  }

  /**
   * Writes each property under the same JSON name fromJson reads, in options order.
   */
  public override fun toJson(writer: JsonWriter, value_: CalcResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ok")
    booleanAdapter.toJson(writer, value_.ok)
    writer.name("title_ar")
    stringAdapter.toJson(writer, value_.titleAr)
    writer.name("quantity_label_ar")
    stringAdapter.toJson(writer, value_.quantityLabelAr)
    writer.name("headline")
    calcHeadlineDtoAdapter.toJson(writer, value_.headline)
    writer.name("production")
    calcProductionDtoAdapter.toJson(writer, value_.production)
    writer.name("sections")
    listOfCalcSectionDtoAdapter.toJson(writer, value_.sections)
    writer.name("warnings")
    listOfStringAdapter.toJson(writer, value_.warnings)
    writer.name("assumptions")
    listOfCalcAssumptionDtoAdapter.toJson(writer, value_.assumptions)
    writer.name("confidence_ar")
    stringAdapter.toJson(writer, value_.confidenceAr)
    writer.name("sources_ar")
    stringAdapter.toJson(writer, value_.sourcesAr)
    writer.name("disclaimer_ar")
    stringAdapter.toJson(writer, value_.disclaimerAr)
    writer.endObject()
  }
}
