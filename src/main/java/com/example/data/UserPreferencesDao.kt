/*
 * Room DAO that treats user_preferences as a single row keyed by id 1. insertOrUpdate must create
 * that row first, because each UPDATE here changes only some columns and affects nothing when the
 * row is missing. logout deletes the row, so observers then see null.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserPreferencesDao {
    /**
     * Room re-emits whenever the table changes, and emits null while no row with id 1 exists.
     */
    @Query("SELECT * FROM user_preferences WHERE id = 1")
    fun getUserPreferences(): Flow<UserPreferencesEntity?>

    /**
     * One-shot read for suspend callers, returning null when the row is absent.
     */
    @Query("SELECT * FROM user_preferences WHERE id = 1")
    suspend fun getPreferencesSync(): UserPreferencesEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(preferences: UserPreferencesEntity)

    @Query("UPDATE user_preferences SET languageCode = :langCode WHERE id = 1")
    suspend fun updateLanguage(langCode: String)

    @Query("UPDATE user_preferences SET primaryCategory = :category WHERE id = 1")
    suspend fun updateCategory(category: String)

    @Query("UPDATE user_preferences SET wilayaCode = :wilayaCode, wilayaName = :wilayaName WHERE id = 1")
    suspend fun updateWilaya(wilayaCode: Int, wilayaName: String)

    @Query("UPDATE user_preferences SET subscriptionPlan = :plan, subscriptionPriceDzd = :price, subscriptionName = :name, subscriptionExpiryDate = :expiry WHERE id = 1")
    suspend fun updateSubscription(plan: String, price: Double, name: String, expiry: String)

    @Query("UPDATE user_preferences SET aiRequestsToday = :count, lastAiRequestDate = :date WHERE id = 1")
    suspend fun updateAiQuota(count: Int, date: String)

    /**
     * Clears isLoggedIn and resets isEmailVerified to false, so confirmEmailVerification must
     * run after this.
     */
    @Query("UPDATE user_preferences SET gmail = :gmail, userRole = :role, verificationCode = :code, isLoggedIn = 0, isEmailVerified = false WHERE id = 1")
    suspend fun startRegistration(gmail: String, role: String, code: String)

    @Query("UPDATE user_preferences SET isEmailVerified = true WHERE id = 1")
    suspend fun confirmEmailVerification()

    @Query("UPDATE user_preferences SET transporterOneTimeFeePaid = :paid WHERE id = 1")
    suspend fun updateTransporterFeePaid(paid: Boolean)

    /**
     * Afterwards every update is a no-op until insertOrUpdate creates the row again.
     */
    @Query("DELETE FROM user_preferences WHERE id = 1")
    suspend fun logout()
}
