/*
 * Routes the app's storage work through one Room AppDatabase. Reads come back as Flow values, and
 * writes are suspend functions that pass straight to a DAO. Farming logs and consultations are
 * filtered by an owner string. Market items, trips, jobs, tool calculations and locations are
 * shared tables with no owner filter. The replace methods swap a whole table inside one
 * transaction. logout and wipeSessionData reset state as a series of separate DAO calls.
 */
package com.example.data

import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow

/**
 * Keeps no state besides db and asks it for a DAO on every call. The val Flow properties are
 * created once, when the repository is constructed.
 */
class FarmingRepository(private val db: AppDatabase) {

    // 0. Core User Preferences & Roles
    val userPreferences: Flow<UserPreferencesEntity?> = db.userPreferencesDao().getUserPreferences()

    /**
     * One-shot read for callers that need the current row now, such as logout, instead of
     * collecting the userPreferences Flow.
     */
    suspend fun getPreferencesSync(): UserPreferencesEntity? = db.userPreferencesDao().getPreferencesSync()

    suspend fun savePreferences(prefs: UserPreferencesEntity) = db.userPreferencesDao().insertOrUpdate(prefs)

    suspend fun updateLanguage(langCode: String) = db.userPreferencesDao().updateLanguage(langCode)

    suspend fun updateWilaya(wilayaCode: Int, wilayaName: String) = db.userPreferencesDao().updateWilaya(wilayaCode, wilayaName)

    suspend fun startRegistration(gmail: String, role: String, code: String) =
        db.userPreferencesDao().startRegistration(gmail, role, code)

    suspend fun confirmEmailVerification() = db.userPreferencesDao().confirmEmailVerification()

    suspend fun updateSubscription(plan: String, price: Double, name: String?, expiry: String?) =
        db.userPreferencesDao().updateSubscription(plan, price, name.orEmpty(), expiry.orEmpty())

    suspend fun updateTransporterFeePaid(paid: Boolean) = db.userPreferencesDao().updateTransporterFeePaid(paid)

    /**
     * Logout: resets the stored preferences to their defaults, keeping only
     * the language, wilaya, notification and offline-mode settings.
     */
    suspend fun logout() {
        // Reading first lets the settings that survive logout carry over. If no row exists,
        // current is null and each field falls back to its literal: "ar", 0, "", true and false.
        val dao = db.userPreferencesDao()
        val current = dao.getPreferencesSync()
        // Every field not named here, such as registration, subscription and quota data, takes the
        // UserPreferencesEntity constructor default. The stored row is replaced with that fresh
        // entity.
        dao.insertOrUpdate(
            UserPreferencesEntity(
                languageCode = current?.languageCode ?: "ar",
                wilayaCode = current?.wilayaCode ?: 0,
                wilayaName = current?.wilayaName ?: "",
                notificationsEnabled = current?.notificationsEnabled ?: true,
                offlineModeStrict = current?.offlineModeStrict ?: false
            )
        )
    }

    // 1. Farming Logs Catalog & Operations
    fun farmingLogs(owner: String): Flow<List<FarmingLogEntity>> = db.farmingLogDao().getAllLogs(owner)
    fun getLogsByCategory(owner: String, cat: String): Flow<List<FarmingLogEntity>> = db.farmingLogDao().getLogsByCategory(owner, cat)
    fun totalExpenses(owner: String): Flow<Double?> = db.farmingLogDao().getTotalExpenses(owner)
    suspend fun insertFarmingLog(log: FarmingLogEntity) = db.farmingLogDao().insertLog(log)
    suspend fun deleteFarmingLog(id: Long) = db.farmingLogDao().deleteLogById(id)
    /**
     * Deletes two owner-scoped tables in two calls with no transaction around them. If the
     * consultation delete throws, the logs are already gone.
     */
    suspend fun deleteOwnerData(owner: String) {
        db.farmingLogDao().deleteAllFor(owner)
        db.consultationDao().deleteAllFor(owner)
    }

    /**
     * Clears the cached market listings, trip history, job postings,
     * tool calculations and location cache.
     */
    suspend fun wipeSessionData() {
        // Leaves user preferences, farming logs and consultations untouched. Only the shared cache
        // tables are emptied, each in its own call.
        db.marketItemDao().clearAll()
        db.transportTripDao().clearAll()
        db.jobListingDao().clearAll()
        db.toolCalculationCacheDao().clearCalculations()
        db.userLocationCacheDao().clearLocations()
    }

    /** Stores the AI assistant usage count for the given date. */
    suspend fun updateAiQuota(count: Int, date: String) =
        db.userPreferencesDao().updateAiQuota(count, date)

    // 2. Market Exchanges Catalog & Operations
    val allMarketItems: Flow<List<MarketItemEntity>> = db.marketItemDao().getAllItems()
    val favoriteMarketItems: Flow<List<MarketItemEntity>> = db.marketItemDao().getFavoriteItems()
    fun getMarketItemsByCategory(cat: String): Flow<List<MarketItemEntity>> = db.marketItemDao().getItemsByCategory(cat)
    fun searchMarketItems(query: String): Flow<List<MarketItemEntity>> = db.marketItemDao().searchMarketItems(query)
    suspend fun toggleFavorite(id: Long, isFav: Boolean) = db.marketItemDao().setFavorite(id, isFav)
    /**
     * Wrapping clear and insert in withTransaction means a failed insert rolls back the clear.
     * Observers never see the empty table in between. An empty list leaves the table empty.
     */
    suspend fun replaceMarket(items: List<MarketItemEntity>) {
        db.withTransaction {
            db.marketItemDao().clearAll()
            db.marketItemDao().insertAll(items)
        }
    }
    /**
     * Same clear-then-insert pattern as replaceMarket, applied to transport trips, with the same
     * rollback if insertAll fails.
     */
    suspend fun replaceTrips(items: List<TransportTripEntity>) {
        db.withTransaction {
            db.transportTripDao().clearAll()
            db.transportTripDao().insertAll(items)
        }
    }
    /**
     * Same clear-then-insert pattern, applied to job listings, so the whole table is swapped in
     * one step.
     */
    suspend fun replaceJobs(items: List<JobListingEntity>) {
        db.withTransaction {
            db.jobListingDao().clearAll()
            db.jobListingDao().insertAll(items)
        }
    }
    suspend fun insertMarketItem(item: MarketItemEntity) = db.marketItemDao().insertItem(item)
    suspend fun deleteMarketItem(id: Long) = db.marketItemDao().deleteById(id)

    // 3. Transport Trips Catalog & Operations
    val allTrips: Flow<List<TransportTripEntity>> = db.transportTripDao().getAllTrips()
    val returnTripsOnly: Flow<List<TransportTripEntity>> = db.transportTripDao().getReturnTripsOnly()
    suspend fun insertTrip(trip: TransportTripEntity) = db.transportTripDao().insertTrip(trip)
    suspend fun deleteTrip(id: Long) = db.transportTripDao().deleteById(id)

    // 4. Job Offers & Demands
    val allJobs: Flow<List<JobListingEntity>> = db.jobListingDao().getAllJobs()
    /**
     * isOffer picks one of the two listing kinds, and the filtering itself happens in the DAO
     * query.
     */
    fun getJobsByType(isOffer: Boolean): Flow<List<JobListingEntity>> = db.jobListingDao().getJobsByType(isOffer)
    suspend fun insertJob(job: JobListingEntity) = db.jobListingDao().insertJob(job)
    suspend fun deleteJob(id: Long) = db.jobListingDao().deleteById(id)

    // 5. Expert Consultations
    fun consultations(owner: String): Flow<List<ConsultationEntity>> = db.consultationDao().getAllConsultations(owner)
    /**
     * Filters on both owner and category, so one owner never sees another owner's consultations in
     * the same category.
     */
    fun getConsultationsByCategory(owner: String, cat: String): Flow<List<ConsultationEntity>> =
        db.consultationDao().getConsultationsByCategory(owner, cat)
    suspend fun insertConsultation(c: ConsultationEntity) = db.consultationDao().insertConsultation(c)
    suspend fun deleteConsultation(id: Long) = db.consultationDao().deleteById(id)

    // 6. Location Cache
    val allUserLocations: Flow<List<UserLocationCacheEntity>> = db.userLocationCacheDao().getAllLocations()
    /**
     * One-shot read that may return null when the location table is empty, for example right after
     * wipeSessionData.
     */
    suspend fun getLatestLocationSync(): UserLocationCacheEntity? = db.userLocationCacheDao().getLatestLocationSync()
    suspend fun insertUserLocation(location: UserLocationCacheEntity) = db.userLocationCacheDao().insertLocation(location)

    // 7. Agricultural Tool Cache
    val allToolCalculations: Flow<List<ToolCalculationCacheEntity>> = db.toolCalculationCacheDao().getAllCalculations()
    /**
     * The type string is matched by the DAO query. The repository adds no validation or
     * normalisation.
     */
    fun getToolCalculationsByType(type: String): Flow<List<ToolCalculationCacheEntity>> = db.toolCalculationCacheDao().getCalculationsByType(type)
    suspend fun insertToolCalculation(calc: ToolCalculationCacheEntity) = db.toolCalculationCacheDao().insertCalculation(calc)
    suspend fun deleteToolCalculation(id: Long) = db.toolCalculationCacheDao().deleteCalculation(id)
}
