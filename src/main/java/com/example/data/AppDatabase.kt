/*
 * Holds the app's single Room database over eight entity tables and hands out one DAO per table.
 * Callers get it through getDatabase, which builds it once and caches it. A creation callback then
 * seeds a default preferences row on the coroutine scope the caller supplies. Version changes that
 * have no migration drop and recreate the tables.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Database(
    entities = [
        MarketItemEntity::class,
        TransportTripEntity::class,
        FarmingLogEntity::class,
        JobListingEntity::class,
        ConsultationEntity::class,
        UserPreferencesEntity::class,
        UserLocationCacheEntity::class,
        ToolCalculationCacheEntity::class
    ],
    version = 6,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun marketItemDao(): MarketItemDao
    abstract fun transportTripDao(): TransportTripDao
    abstract fun farmingLogDao(): FarmingLogDao
    abstract fun jobListingDao(): JobListingDao
    abstract fun consultationDao(): ConsultationDao
    abstract fun userPreferencesDao(): UserPreferencesDao
    abstract fun userLocationCacheDao(): UserLocationCacheDao
    abstract fun toolCalculationCacheDao(): ToolCalculationCacheDao

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to threads that read it outside the
         * lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Returns the cached database when there is one. Otherwise it builds from the application
         * context, so no Activity is retained, and hands scope to the seeding callback.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "mirazad_official_v6.db" 
                )
                .fallbackToDestructiveMigration(true) 
                .fallbackToDestructiveMigrationOnDowngrade(true) 
                .addCallback(DatabaseCallback(scope))
                .build()
                // onCreate reads INSTANCE to seed data, so it must be set before the database is
                // first opened by a DAO call.
                INSTANCE = instance
                instance
            }
        }
    }

    private class DatabaseCallback(
        private val scope: CoroutineScope
    ) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // If INSTANCE is still null here, seeding is skipped. The insert runs on the IO
            // dispatcher, off the thread that is opening the database.
            INSTANCE?.let { database ->
                scope.launch(Dispatchers.IO) {
                    populateInitialData(database)
                }
            }
        }

        private suspend fun populateInitialData(db: AppDatabase) {
            // Default preferences only on first creation
            db.userPreferencesDao().insertOrUpdate(
                UserPreferencesEntity(1, "ar", 0, "", "", "", "CROPS", true, false)
            )
        }
    }
}
