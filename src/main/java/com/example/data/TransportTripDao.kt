/*
 * Room DAO for transport_trips that exposes live, newest-first Flows of all trips or of return
 * trips only, plus suspend inserts and deletes.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TransportTripDao {
    @Query("SELECT * FROM transport_trips ORDER BY id DESC")
    fun getAllTrips(): Flow<List<TransportTripEntity>>

    /**
     * Room stores Boolean columns as integers, so this filter compares isReturnTrip with 1.
     */
    @Query("SELECT * FROM transport_trips WHERE isReturnTrip = 1 ORDER BY id DESC")
    fun getReturnTripsOnly(): Flow<List<TransportTripEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrip(trip: TransportTripEntity): Long

    /**
     * A bulk insert also replaces any rows whose ids collide.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(trips: List<TransportTripEntity>)

    @Query("DELETE FROM transport_trips")
    suspend fun clearAll()

    @Query("DELETE FROM transport_trips WHERE id = :id")
    suspend fun deleteById(id: Long)
}
