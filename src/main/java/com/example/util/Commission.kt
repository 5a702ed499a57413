/*
 * How a deal's commission reads against its amount, rounded as PlatformCommissions rounds its
 * effective rate.
 */
package com.example.util

object Commission {
    /** The fee as a percentage of the amount, to one decimal; 0 for no amount. */
    fun effectivePct(fee: Long, amount: Long): Double =
        if (amount > 0) Math.round(1000.0 * fee / amount) / 10.0 else 0.0

    /** 1.0 reads "1", 1.5 reads "1.5". */
    fun fmt(pct: Double): String = if (pct % 1.0 == 0.0) pct.toLong().toString() else pct.toString()
}
