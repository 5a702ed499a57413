/*
 * Groups one treatment record: what was treated, when, days left before harvest or milk is safe,
 * and advice.
 */
package com.example.ui.components

data class HealthRecord(
    val titleAr: String,
    val targetType: String,
    val treatmentName: String,
    val dateAppliedStr: String,
    val safeHarvestOrMilkDaysLeft: Int,
    val isSafeNow: Boolean,
    val adviceAr: String
)
