/*
 * Room entity recording a platform money movement as a type label, a dinar amount and details,
 * timestamped when the object is created.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "platform_financials")
data class PlatformFinancialEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val transactionType: String,
    val amountDzd: Double,
    val details: String,
    val timestamp: Long = System.currentTimeMillis(),
    val dateStr: String = "اليوم"
)
