/*
 * Room data access for cached user locations, read newest first by cachedTimestamp.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserLocationCacheDao {
    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocation(location: UserLocationCacheEntity): Long

    @Query("SELECT * FROM user_location_cache ORDER BY cachedTimestamp DESC")
    fun getAllLocations(): Flow<List<UserLocationCacheEntity>>

    /**
     * Returns null when the cache is empty; LIMIT 1 keeps only the newest row.
     */
    @Query("SELECT * FROM user_location_cache ORDER BY cachedTimestamp DESC LIMIT 1")
    suspend fun getLatestLocationSync(): UserLocationCacheEntity?

    @Query("DELETE FROM user_location_cache")
    suspend fun clearLocations()
}
