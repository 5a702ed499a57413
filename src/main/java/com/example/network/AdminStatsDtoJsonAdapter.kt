/*
 * Reads and writes AdminStatsDto as a JSON object with eleven fixed keys, any of which may be
 * omitted. fromJson keeps each field in a local and clears one bit of mask for each key it reads.
 * If every key was present it calls the constructor directly. Otherwise it reflectively calls the
 * constructor that takes a defaults bitmask, so omitted fields get their declared defaults. That
 * reflective constructor is looked up once and cached in constructorRef.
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
 * A `JsonAdapter` for [AdminStatsDto] with Moshi.
 */
@OptIn(ExperimentalStdlibApi::class)
public class AdminStatsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminStatsDto>() {
  /**
   * Option index n matches branch n of the when below and bit 1 shl n of mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("users_total",
      "users_verified", "users_new_7d", "users_by_role", "ai_30d_by_kind", "ai_30d_tokens",
      "ai_today", "subscriptions_by_plan", "emails_24h", "emails_daily_cap", "ai_global_daily_cap")

  /**
   * One Int adapter is shared by all eight Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "usersTotal")

  /**
   * Int::class.javaObjectType makes the map's value type the boxed Integer, because map values
   * cannot be primitives.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter<Map<String, Int>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "usersByRole")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "ai30dTokens")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
   * both look it up, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<AdminStatsDto>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AdminStatsDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AdminStatsDto {
    // Number fields start non-null because newInstance cannot pass null to an int or long
    // parameter; maps may start null because they are object parameters whose default replaces
    // them when their bit stays set.
    var usersTotal: Int? = 0
    var usersVerified: Int? = 0
    var usersNew7d: Int? = 0
    var usersByRole: Map<String, Int>? = null
    var ai30dByKind: Map<String, Int>? = null
    var ai30dTokens: Long? = 0L
    var aiToday: Int? = 0
    var subscriptionsByPlan: Map<String, Int>? = null
    var emails24h: Int? = 0
    var emailsDailyCap: Int? = 0
    var aiGlobalDailyCap: Int? = 0
    // All bits start set; a bit still set among the low eleven after the loop means that key was
    // absent.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null throws rather than falling back to the default; only an absent key gets the
        // default.
        0 -> {
          usersTotal = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usersTotal",
              "users_total", reader)
          mask = mask and 0x1.toInt().inv()
        }
        1 -> {
          usersVerified = this.intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("usersVerified", "users_verified", reader)
          mask = mask and 0x2.toInt().inv()
        }
        2 -> {
          usersNew7d = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usersNew7d",
              "users_new_7d", reader)
          mask = mask and 0x4.toInt().inv()
        }
        3 -> {
          usersByRole = this.mapOfStringIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("usersByRole", "users_by_role", reader)
          mask = mask and 0x8.toInt().inv()
        }
        4 -> {
          ai30dByKind = this.mapOfStringIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ai30dByKind", "ai_30d_by_kind", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          ai30dTokens = this.longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ai30dTokens", "ai_30d_tokens", reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          aiToday = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiToday",
              "ai_today", reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          subscriptionsByPlan = this.mapOfStringIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subscriptionsByPlan", "subscriptions_by_plan", reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          emails24h = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emails24h",
              "emails_24h", reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          emailsDailyCap = this.intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("emailsDailyCap", "emails_daily_cap", reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          aiGlobalDailyCap = this.intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aiGlobalDailyCap", "ai_global_daily_cap", reader)
          mask = mask and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, even a nested object or array, leaves the reader positioned
          // at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with the low eleven bits cleared, meaning every key was read; a response
    // missing only emails_24h leaves 0xfffff900 and takes the reflective branch.
    if (mask == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdminStatsDto(
          usersTotal = usersTotal as Int,
          usersVerified = usersVerified as Int,
          usersNew7d = usersNew7d as Int,
          usersByRole = usersByRole as Map<String, Int>,
          ai30dByKind = ai30dByKind as Map<String, Int>,
          ai30dTokens = ai30dTokens as Long,
          aiToday = aiToday as Int,
          subscriptionsByPlan = subscriptionsByPlan as Map<String, Int>,
          emails24h = emails24h as Int,
          emailsDailyCap = emailsDailyCap as Int,
          aiGlobalDailyCap = aiGlobalDailyCap as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<AdminStatsDto> = this.constructorRef ?:
          AdminStatsDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Map::class.java,
          Map::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Map::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter types looked up above: the eleven values, then mask, then
      // null for the marker. Wherever a bit of mask is still set, the constructor ignores the
      // value passed and uses that field's default, e.g. an absent users_by_role becomes
      // emptyMap().
      return localConstructor.newInstance(
          usersTotal,
          usersVerified,
          usersNew7d,
          usersByRole,
          ai30dByKind,
          ai30dTokens,
          aiToday,
          subscriptionsByPlan,
          emails24h,
          emailsDailyCap,
          aiGlobalDailyCap,
          mask,
          null
      )
    }
  }

  /**
   * Zeros and empty maps are written like any other value, so a default-filled instance produces
   * explicit keys rather than omitting them; null is rejected unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: AdminStatsDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users_total")
    this.intAdapter.toJson(writer, value_.usersTotal)
    writer.name("users_verified")
    this.intAdapter.toJson(writer, value_.usersVerified)
    writer.name("users_new_7d")
    this.intAdapter.toJson(writer, value_.usersNew7d)
    writer.name("users_by_role")
    this.mapOfStringIntAdapter.toJson(writer, value_.usersByRole)
    writer.name("ai_30d_by_kind")
    this.mapOfStringIntAdapter.toJson(writer, value_.ai30dByKind)
    writer.name("ai_30d_tokens")
    this.longAdapter.toJson(writer, value_.ai30dTokens)
    writer.name("ai_today")
    this.intAdapter.toJson(writer, value_.aiToday)
    writer.name("subscriptions_by_plan")
    this.mapOfStringIntAdapter.toJson(writer, value_.subscriptionsByPlan)
    writer.name("emails_24h")
    this.intAdapter.toJson(writer, value_.emails24h)
    writer.name("emails_daily_cap")
    this.intAdapter.toJson(writer, value_.emailsDailyCap)
    writer.name("ai_global_daily_cap")
    this.intAdapter.toJson(writer, value_.aiGlobalDailyCap)
    writer.endObject()
  }
}
