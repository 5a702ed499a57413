/*
 * Holds one sale's split between commission and seller payout, as plain values with a label.
 */
package com.example.model

/**
 * Figures are stored as given; nothing here computes or checks them.
 */
data class CommissionBreakdown(
    val productPriceDzd: Double,          // Prix de l'article (ex: 3000 DA de semence)
    val commissionPercent: Double,        // Commission (ex: 3.0 %)
    val commissionAmountDzd: Double,      // Montant de la commission prélevée (ex: 90 DA)
    val sellerNetReceivesDzd: Double,     // Montant net crédité au vendeur (ex: 2910 DA)
    val tierLabel: String                 // Libellé du niveau (Commerce Agricole & Astuces)
)
