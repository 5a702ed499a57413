/*
 * Room DAO over tool_calculation_cache; both reads return Flows that emit again, newest first,
 * whenever the table changes, while the writes are suspend calls.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ToolCalculationCacheDao {
    @Query("SELECT * FROM tool_calculation_cache ORDER BY calculatedTimestamp DESC")
    fun getAllCalculations(): Flow<List<ToolCalculationCacheEntity>>

    @Query("SELECT * FROM tool_calculation_cache WHERE toolType = :type ORDER BY calculatedTimestamp DESC")
    fun getCalculationsByType(type: String): Flow<List<ToolCalculationCacheEntity>>

    /**
     * REPLACE lets a calculation whose id already exists overwrite that row; an id of 0 gets a
     * fresh key, which is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCalculation(calc: ToolCalculationCacheEntity): Long

    @Query("DELETE FROM tool_calculation_cache")
    suspend fun clearCalculations()

    @Query("DELETE FROM tool_calculation_cache WHERE id = :id")
    suspend fun deleteCalculation(id: Long)
}
