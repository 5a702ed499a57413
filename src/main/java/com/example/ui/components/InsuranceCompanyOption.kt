/*
 * Immutable data for one insurance company choice; the subsidy flag defaults to true.
 */
package com.example.ui.components

data class InsuranceCompanyOption(
    val code: String,
    val name: String,
    val typeBadge: String,
    val phoneNumber: String,
    val description: String,
    val hasGovSubsidy: Boolean = true
)
