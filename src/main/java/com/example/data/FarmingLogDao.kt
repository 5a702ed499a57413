/*
 * Declares Room queries over farming_logs. Each read is scoped to one owner's rows and returned as
 * a Flow that refreshes when the table changes, alongside suspending insert, update and delete
 * operations.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FarmingLogDao {
    @Query("SELECT * FROM farming_logs WHERE ownerKey = :owner ORDER BY id DESC")
    fun getAllLogs(owner: String): Flow<List<FarmingLogEntity>>

    @Query("SELECT * FROM farming_logs WHERE ownerKey = :owner AND category = :category ORDER BY id DESC")
    fun getLogsByCategory(owner: String, category: String): Flow<List<FarmingLogEntity>>

    /**
     * SUM over zero rows gives SQL NULL, so the flow emits null, not 0, for an owner with no logs.
     */
    @Query("SELECT SUM(costDzd) FROM farming_logs WHERE ownerKey = :owner")
    fun getTotalExpenses(owner: String): Flow<Double?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(log: FarmingLogEntity): Long

    @androidx.room.Update
    suspend fun updateLog(log: FarmingLogEntity)

    @Query("DELETE FROM farming_logs WHERE ownerKey = :owner")
    suspend fun deleteAllFor(owner: String)

    /**
     * Deletes by id without checking ownerKey.
     */
    @Query("DELETE FROM farming_logs WHERE id = :id")
    suspend fun deleteLogById(id: Long)
}
