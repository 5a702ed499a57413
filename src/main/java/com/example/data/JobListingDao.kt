/*
 * Declares Room access to job_listings: all jobs, or only offers or only non-offers, each emitted
 * highest id first as a flow. It also inserts with replace and deletes one row or all rows.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface JobListingDao {
    @Query("SELECT * FROM job_listings ORDER BY id DESC")
    fun getAllJobs(): Flow<List<JobListingEntity>>

    @Query("SELECT * FROM job_listings WHERE isOffer = :isOffer ORDER BY id DESC")
    fun getJobsByType(isOffer: Boolean): Flow<List<JobListingEntity>>

    /**
     * Returns the stored rowid; a row conflicting on a unique key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJob(job: JobListingEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(jobs: List<JobListingEntity>)

    @Query("DELETE FROM job_listings WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM job_listings")
    suspend fun clearAll()
}
