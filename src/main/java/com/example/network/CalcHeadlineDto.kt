/*
 * Holds headline figures keyed by JSON names; every field has a default, so any key may be absent,
 * with ranges and break-even built empty and numbers set to 0.0.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalcHeadlineDto(
    @Json(name = "revenue")         val revenue: CalcRangeDto = CalcRangeDto(),
    @Json(name = "cost_total_da")   val costTotalDa: Double = 0.0,
    @Json(name = "profit")          val profit: CalcRangeDto = CalcRangeDto(),
    @Json(name = "margin_pct")      val marginPct: Double = 0.0,
    @Json(name = "break_even")      val breakEven: CalcBreakEvenDto = CalcBreakEvenDto()
)
