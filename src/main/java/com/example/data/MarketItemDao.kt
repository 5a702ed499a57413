/*
 * Declares Room queries over market_items. Every list is returned as a Flow ordered by highest id
 * first. Inserts use REPLACE, there is a favorite toggle, and deletes are split by the isUserCreated
 * flag.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MarketItemDao {
    @Query("SELECT * FROM market_items ORDER BY id DESC")
    fun getAllItems(): Flow<List<MarketItemEntity>>

    @Query("SELECT * FROM market_items WHERE category = :category ORDER BY id DESC")
    fun getItemsByCategory(category: String): Flow<List<MarketItemEntity>>

    @Query("SELECT * FROM market_items WHERE wilayaCode = :wilayaCode ORDER BY id DESC")
    fun getItemsByWilaya(wilayaCode: Int): Flow<List<MarketItemEntity>>

    @Query("SELECT * FROM market_items WHERE isFavorite = 1 ORDER BY id DESC")
    fun getFavoriteItems(): Flow<List<MarketItemEntity>>

    /**
     * Matches the query as a substring of title or description. Any % or _ inside the query acts as a
     * LIKE wildcard, and an empty query matches every row with non-null text.
     */
    @Query("SELECT * FROM market_items WHERE title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' ORDER BY id DESC")
    fun searchMarketItems(query: String): Flow<List<MarketItemEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: MarketItemEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<MarketItemEntity>)

    /**
     * isFavorite is stored as 1 or 0, so rows set to true here are the ones getFavoriteItems
     * returns.
     */
    @Query("UPDATE market_items SET isFavorite = :isFavorite WHERE id = :id")
    suspend fun setFavorite(id: Long, isFavorite: Boolean)

    @Query("DELETE FROM market_items")
    suspend fun clearAll()

    /**
     * Removes only rows with isUserCreated = 0, leaving the rows that have isUserCreated set in place.
     */
    @Query("DELETE FROM market_items WHERE isUserCreated = 0")
    suspend fun clearCache()
    
    @Query("DELETE FROM market_items WHERE id = :id")
    suspend fun deleteById(id: Long)
}
