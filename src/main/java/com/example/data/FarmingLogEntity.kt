/*
 * Defines one farming_logs row: a farming activity with cost, quantity and weather, tagged with
 * ownerKey to scope the DAO's queries.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "farming_logs")
data class FarmingLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val category: String,
    val activityType: String,
    val logDate: Long = System.currentTimeMillis(),
    val dateDisplay: String = "اليوم", // Formatted date label in Arabic
    val costDzd: Double = 0.0,
    val quantity: Double = 0.0,
    val unit: String = "",
    val notes: String = "",
    val weatherCondition: String = "مشمس معتدل",
    val ownerKey: String = ""
)
