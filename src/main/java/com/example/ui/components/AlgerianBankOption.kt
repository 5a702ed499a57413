package com.example.ui.components

/**
 * Immutable bank-option record whose data-class equality compares all six fields.
 */
data class AlgerianBankOption(
    val code: String,
    val nameAr: String,
    val nameFr: String,
    val category: String,
    val defaultFormula: String,
    val highlightBadge: String
)
