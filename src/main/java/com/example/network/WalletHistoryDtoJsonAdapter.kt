/*
 * Converts WalletHistoryDto to and from a JSON object with balance_dzd and items keys, using
 * Moshi's long adapter and a WalletTxDto list adapter. While reading, each key found clears its
 * own bit in mask0. If both keys were found, the public constructor runs. Otherwise the defaults
 * constructor is resolved by reflection, cached in constructorRef, and passed the mask, so missing
 * fields take their declared defaults. Writing always emits both keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletHistoryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WalletHistoryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("balance_dzd", "items")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "balanceDzd")

  private val listOfWalletTxDtoAdapter: JsonAdapter<List<WalletTxDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WalletTxDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<WalletHistoryDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WalletHistoryDto)"

  override fun fromJson(reader: JsonReader): WalletHistoryDto {
    var balanceDzd: Long? = 0L
    var items: List<WalletTxDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // balance_dzd
          balanceDzd = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("balanceDzd", "balance_dzd", reader)
          // Bit 0 belongs to balance_dzd; the AND leaves the other bit unchanged, so the two keys
          // can arrive in either order.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // items
          items = listOfWalletTxDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("items", "items", reader)
          // Bit 1 belongs to items: -1 AND 0xfffffffd leaves 0xfffffffd if only items was present.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are cleared; for JSON holding only items, mask0 is 0xfffffffd,
    // bit 0 is still set, and balanceDzd becomes 0.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WalletHistoryDto(
          balanceDzd = balanceDzd!!,
          items = items!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (happens when some properties are absent)
      (this.constructorRef ?:
          WalletHistoryDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      .newInstance(
          balanceDzd,
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletHistoryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance_dzd")
    longAdapter.toJson(writer, value_.balanceDzd)
    writer.name("items")
    listOfWalletTxDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
