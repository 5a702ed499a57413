/*
 * Computes platform fees in Algerian dinars without keeping state: market sales pay a progressive
 * tiered commission, returned with a label and effective rate, and transport pays a flat 2%.
 */
package com.example.model

object PlatformCommissions {

    /**
     * عمولات المنصة (Platform Commissions)
     * حساب العمولة على شرائح تصاعدية من سعر البيع.
     */
    fun calculateMarketCommission(priceDzd: Double): CommissionBreakdown {
        // أ) قطاع الأسواق والمواد الفلاحية
        // حساب تدريجي على الشرائح: 1% لأول مليون، 1.5% من 1 إلى 5 مليون، 2% من 5 إلى 10 مليون، و 3% لما فوق 10 مليون
        val rateLabel: String
        // These flat thresholds pick only the label and a fallback rate; the charged amount comes
        // from the tier loop, and exactly 1,000,000 gets the 1.5% label.
        val ratePercent: Double

        if (priceDzd < 1_000_000) {
            ratePercent = 1.0
            rateLabel = "أقل من 1 مليون دج (1.0%)"
        } else if (priceDzd <= 5_000_000) {
            ratePercent = 1.5
            rateLabel = "بين 1 و 5 مليون دج (1.5%)"
        } else if (priceDzd <= 10_000_000) {
            ratePercent = 2.0
            rateLabel = "بين 5 و 10 مليون دج (2.0%)"
        } else {
            ratePercent = 3.0
            rateLabel = "أكثر من 10 مليون دج (3.0%)"
        }

        val tiers = listOf(
            0.0 to 1.0, // أقل من مليون
            1_000_000.0 to 1.5, // من مليون لـ 5 مليون
            5_000_000.0 to 2.0, // من 5 مليون لـ 10 مليون
            10_000_000.0 to 3.0  // أكثر من 10 مليون
        )

        var commissionDzd = 0.0
        // Each tier charges its rate only on the price between its start and the next start, the
        // last being unbounded: 3,000,000 gives 10,000 plus 30,000, so 40,000.
        for (i in tiers.indices) {
            val (startBound, rate) = tiers[i]
            val endBound = if (i + 1 < tiers.size) tiers[i + 1].first else Double.MAX_VALUE

            if (priceDzd > startBound) {
                val excessInChunk = minOf(priceDzd, endBound) - startBound
                commissionDzd += excessInChunk * rate / 100.0
            }
        }

        // التقريب للدينار الجزائري الأعلى
        commissionDzd = Math.max(0.0, Math.ceil(commissionDzd - 0.000000001))
        // The commission was rounded up after a tiny subtraction, so float noise adds no dinar,
        // and 3,000,000 nets 2,960,000.
        val derivedAmount = priceDzd - commissionDzd

        // Effective rate is 40,000 over 3,000,000 rounded to 1.3%; a zero or negative price
        // reports the label rate.
        return CommissionBreakdown(
            productPriceDzd = priceDzd,
            commissionPercent = if (priceDzd > 0) Math.round(1000.0 * commissionDzd / priceDzd) / 10.0 else ratePercent,
            commissionAmountDzd = commissionDzd,
            sellerNetReceivesDzd = derivedAmount,
            tierLabel = rateLabel
        )
    }

    /**
     * ب) قطاع النقل:
     * العمولة 2% من سعر النقلة عند تزويد الحمولة، وإلا فلا عمولة.
     */
    fun calculateTransportCommission(
        tripPriceDzd: Double,
        isReturnTrip: Boolean,
        isLoadProvided: Boolean = true
    ): Double {
        // نسبة العمولة المعتمدة 2%
        val rate = 0.02
        // A 50,000 trip with a load gives 1,000, unrounded.
        val baseCommission = if (isLoadProvided) tripPriceDzd * rate else 0.0
        return baseCommission
    }
}
