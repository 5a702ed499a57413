/*
 * Room queries for consultation rows scoped to one owner, returned newest first as Flows that emit
 * again when the table changes, plus suspend writes.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ConsultationDao {

    @Query("SELECT * FROM consultations WHERE ownerKey=:owner ORDER BY id DESC")
    fun getAllConsultations(owner: String): Flow<List<ConsultationEntity>>

    @Query("SELECT * FROM consultations WHERE ownerKey=:owner AND category = :category ORDER BY id DESC")
    fun getConsultationsByCategory(owner: String, category: String): Flow<List<ConsultationEntity>>

    /**
     * REPLACE deletes any row with the same primary key before inserting. The returned Long is the
     * inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConsultation(consultation: ConsultationEntity): Long

    @Query("DELETE FROM consultations WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(consultations: List<ConsultationEntity>)

    /**
     * Clears only the given owner's rows.
     */
    @Query("DELETE FROM consultations WHERE ownerKey=:owner")
    suspend fun deleteAllFor(owner: String)
}
