/*
 * Defines one row of the consultations table; an id of 0 lets the database assign the key, and
 * ownerKey records which owner the row belongs to.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "consultations")
data class ConsultationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val category: String,
    val expertName: String,
    val expertRole: String,
    val question: String,
    val answer: String,
    val wilaya: String,
    val isAnswered: Boolean = true,
    val dateStr: String = "اليوم",
    val ownerKey: String = ""
)
