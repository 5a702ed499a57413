/*
 * Room entity for the job_listings table. An id of 0 means the row is not yet stored, and
 * autoGenerate lets the database assign the key on insert.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "job_listings")
data class JobListingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val isOffer: Boolean,
    val roleType: String,
    val wilaya: String,
    val salaryDzd: String,
    val contactPhone: String,
    val description: String,
    val dateStr: String = "اليوم",
    val isMine: Boolean = false,
    val reports: Int = 0
)
