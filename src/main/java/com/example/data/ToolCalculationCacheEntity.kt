/*
 * Room entity caching one tool calculation as display summaries plus optional JSON details; reads
 * can filter these rows by toolType.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tool_calculation_cache")
data class ToolCalculationCacheEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val toolType: String,
    val title: String,
    val inputSummary: String,
    val resultSummary: String,
    val detailsJson: String = "",
    val calculatedTimestamp: Long = System.currentTimeMillis()
)
