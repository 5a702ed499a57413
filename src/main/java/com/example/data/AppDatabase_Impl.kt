/*
 * Defines the concrete database behind AppDatabase, with eight tables: market items, transport
 * trips, job listings, consultations, user preferences, farming logs, cached locations and cached
 * tool calculations. Room drives it through the open delegate. On a fresh file it creates the
 * tables and stamps the schema hash into room_master_table. On every open it starts change
 * tracking. After migrations it checks each live table against the expected shape. The DAO getters
 * build each DAO lazily, passing this database instance, so every DAO works through the same
 * connections and invalidation tracker.
 */
package com.example.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Every DAO here receives `this` when it is built, so any behavior a DAO gets from the database is
 * tied to the lifetime of this instance. Nothing is shared across separately built databases.
 */
@Suppress("UNCHECKED_CAST", "ConvertToStringTemplate", "LocalVariableName", "ClassName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * The DAO is built on the first marketItemDao() call, not when the database is constructed.
   * Kotlin's default lazy is synchronized, so two threads racing on the first call still end up
   * sharing one instance.
   */
  private val _marketItemDao: Lazy<MarketItemDao> = lazy {
    MarketItemDao_Impl(this)
  }

  /**
   * Same on-first-use pattern for transport_trips access. The instance lives as long as this
   * database object does.
   */
  private val _transportTripDao: Lazy<TransportTripDao> = lazy {
    TransportTripDao_Impl(this)
  }

  /**
   * Built on first jobListingDao() call. Later calls return the cached instance.
   */
  private val _jobListingDao: Lazy<JobListingDao> = lazy {
    JobListingDao_Impl(this)
  }

  /**
   * Built on first consultationDao() call. Later calls return the cached instance.
   */
  private val _consultationDao: Lazy<ConsultationDao> = lazy {
    ConsultationDao_Impl(this)
  }

  /**
   * Built on first userPreferencesDao() call. Later calls return the cached instance.
   */
  private val _userPreferencesDao: Lazy<UserPreferencesDao> = lazy {
    UserPreferencesDao_Impl(this)
  }

  /**
   * Built on first farmingLogDao() call. Later calls return the cached instance.
   */
  private val _farmingLogDao: Lazy<FarmingLogDao> = lazy {
    FarmingLogDao_Impl(this)
  }

  /**
   * Built on first userLocationCacheDao() call. Later calls return the cached instance.
   */
  private val _userLocationCacheDao: Lazy<UserLocationCacheDao> = lazy {
    UserLocationCacheDao_Impl(this)
  }

  /**
   * Built on first toolCalculationCacheDao() call. Later calls return the cached instance.
   */
  private val _toolCalculationCacheDao: Lazy<ToolCalculationCacheDao> = lazy {
    ToolCalculationCacheDao_Impl(this)
  }

  /**
   * Room asks for this delegate when opening the file and uses it to decide between creating,
   * migrating or just validating. It compares the stored schema version with the number given here
   * and the stored hash with the identity hash.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Arguments are the schema version (10), the identity hash and a legacy hash. The identity
    // hash must stay identical to the literal written into room_master_table below. Changing any
    // table definition means changing the CREATE statement, the matching validation block and
    // these hashes together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10, "af278702afdd5297c446e91e14cf383a", "dce5ed009498d3f8395f723a3e05ff9c") {
      // Runs only when Room finds no existing schema, or after dropAllTables during a destructive
      // rebuild. IF NOT EXISTS keeps a repeat run from failing on tables already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL, so an insert must supply each one. Kotlin booleans such as
        // isFavorite and isUserCreated are stored as INTEGER 0 or 1. AUTOINCREMENT makes SQLite
        // hand out ids above any ever used, so ids of deleted rows are not reused.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `market_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `priceDzd` REAL NOT NULL, `wilayaCode` INTEGER NOT NULL, `wilayaName` TEXT NOT NULL, `category` TEXT NOT NULL, `sellerName` TEXT NOT NULL, `sellerPhone` TEXT NOT NULL, `unit` TEXT NOT NULL, `dateStr` TEXT NOT NULL, `isCached` INTEGER NOT NULL, `cachedTimestamp` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isUserCreated` INTEGER NOT NULL, `quantity` REAL NOT NULL, `reports` INTEGER NOT NULL)")
        // isReturnTrip and isMine are 0/1 integers. capacityTons, availableSpaceTons and priceDzd
        // are REAL, so values like 3.5 keep their fraction.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transport_trips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transporterName` TEXT NOT NULL, `phone` TEXT NOT NULL, `truckType` TEXT NOT NULL, `originWilaya` TEXT NOT NULL, `destWilaya` TEXT NOT NULL, `dateStr` TEXT NOT NULL, `capacityTons` REAL NOT NULL, `availableSpaceTons` REAL NOT NULL, `priceDzd` REAL NOT NULL, `isReturnTrip` INTEGER NOT NULL, `discountPercent` INTEGER NOT NULL, `notes` TEXT NOT NULL, `isMine` INTEGER NOT NULL, `reports` INTEGER NOT NULL)")
        // salaryDzd is TEXT here, unlike the REAL price columns elsewhere, so ordering or
        // comparing it is done character by character. For example, '900' sorts after '1000'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `job_listings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `isOffer` INTEGER NOT NULL, `roleType` TEXT NOT NULL, `wilaya` TEXT NOT NULL, `salaryDzd` TEXT NOT NULL, `contactPhone` TEXT NOT NULL, `description` TEXT NOT NULL, `dateStr` TEXT NOT NULL, `isMine` INTEGER NOT NULL, `reports` INTEGER NOT NULL)")
        // answer is NOT NULL, so a question that has no reply yet still needs some value in
        // answer. isAnswered is a separate 0/1 flag, and its value does not follow from whatever
        // answer holds.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `consultations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `category` TEXT NOT NULL, `expertName` TEXT NOT NULL, `expertRole` TEXT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `wilaya` TEXT NOT NULL, `isAnswered` INTEGER NOT NULL, `dateStr` TEXT NOT NULL, `ownerKey` TEXT NOT NULL)")
        // The only table without AUTOINCREMENT. id is a plain INTEGER primary key declared at
        // table level, so the caller chooses it, and inserting a second row with an id already
        // present conflicts with the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_preferences` (`id` INTEGER NOT NULL, `languageCode` TEXT NOT NULL, `wilayaCode` INTEGER NOT NULL, `wilayaName` TEXT NOT NULL, `farmerName` TEXT NOT NULL, `farmName` TEXT NOT NULL, `primaryCategory` TEXT NOT NULL, `notificationsEnabled` INTEGER NOT NULL, `offlineModeStrict` INTEGER NOT NULL, `lastSyncTimestamp` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `gmail` TEXT NOT NULL, `isEmailVerified` INTEGER NOT NULL, `verificationCode` TEXT NOT NULL, `userRole` TEXT NOT NULL, `subscriptionPlan` TEXT NOT NULL, `subscriptionPriceDzd` REAL NOT NULL, `subscriptionName` TEXT NOT NULL, `subscriptionExpiryDate` TEXT NOT NULL, `transporterOneTimeFeePaid` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `aiRequestsToday` INTEGER NOT NULL, `lastAiRequestDate` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // logDate is INTEGER and orders numerically, while dateDisplay is TEXT and orders by
        // characters. Queries that need order should use the integer column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `farming_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `category` TEXT NOT NULL, `activityType` TEXT NOT NULL, `logDate` INTEGER NOT NULL, `dateDisplay` TEXT NOT NULL, `costDzd` REAL NOT NULL, `quantity` REAL NOT NULL, `unit` TEXT NOT NULL, `notes` TEXT NOT NULL, `weatherCondition` TEXT NOT NULL, `ownerKey` TEXT NOT NULL)")
        // Coordinates and accuracyMeters are REAL. cachedTimestamp is INTEGER, so it compares
        // numerically, for example when finding the newest row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_location_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `wilayaCode` INTEGER NOT NULL, `wilayaName` TEXT NOT NULL, `addressText` TEXT NOT NULL, `accuracyMeters` REAL NOT NULL, `cachedTimestamp` INTEGER NOT NULL)")
        // detailsJson is ordinary TEXT with no CHECK constraint, so SQLite stores whatever string
        // it is given without parsing it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tool_calculation_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `toolType` TEXT NOT NULL, `title` TEXT NOT NULL, `inputSummary` TEXT NOT NULL, `resultSummary` TEXT NOT NULL, `detailsJson` TEXT NOT NULL, `calculatedTimestamp` INTEGER NOT NULL)")
        // Room reads this table on later opens and compares the stored hash with the delegate's
        // identity hash. A mismatch means the schema changed without the version changing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row. A rebuild overwrites the stored
        // hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af278702afdd5297c446e91e14cf383a')")
      }

      // Room calls this when it rebuilds the schema destructively, then calls createAllTables.
      // room_master_table is left in place, and its single row is overwritten by the INSERT OR
      // REPLACE during re-creation. IF EXISTS lets a partly built database be dropped without
      // error.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `market_items`")
        connection.execSQL("DROP TABLE IF EXISTS `transport_trips`")
        connection.execSQL("DROP TABLE IF EXISTS `job_listings`")
        connection.execSQL("DROP TABLE IF EXISTS `consultations`")
        connection.execSQL("DROP TABLE IF EXISTS `user_preferences`")
        connection.execSQL("DROP TABLE IF EXISTS `farming_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `user_location_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `tool_calculation_cache`")
      }

      // Nothing is seeded after creation, so every table, including user_preferences, starts
      // empty. Code reading the preferences must handle the no-row case.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Has to run on every open, not just on creation. It sets up the tracking that lets
      // observable queries learn about writes to the eight tables listed in
      // createInvalidationTracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any Migration. It removes the sync triggers Room uses for full-text tables, so
      // they cannot fire while a migration rewrites tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No extra work after migrations. Room next checks the result with onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected shape of each table and compares it with the live one read from
      // SQLite. It returns at the first table that differs, in the order written below, so the
      // message names only that table even if later ones also differ.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // LinkedHashMap only keeps the column order readable in a failure message. Map equality
        // ignores order, so reordering these puts does not change the result.
        val _columnsMarketItems: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are name, declared type, notNull = true, primary-key position, default value
        // (none) and origin. id has position 1 because it is the first and only primary-key
        // column, and every other column uses 0 for not part of the key.
        _columnsMarketItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("priceDzd", TableInfo.Column("priceDzd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("wilayaCode", TableInfo.Column("wilayaCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("wilayaName", TableInfo.Column("wilayaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("sellerName", TableInfo.Column("sellerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("sellerPhone", TableInfo.Column("sellerPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("dateStr", TableInfo.Column("dateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("isCached", TableInfo.Column("isCached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("cachedTimestamp", TableInfo.Column("cachedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("isUserCreated", TableInfo.Column("isUserCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMarketItems.put("reports", TableInfo.Column("reports", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty set: the live table is expected to have no foreign keys.
        val _foreignKeysMarketItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty set: the live table is expected to have no created indices, so an index added to
        // it makes the comparison below fail.
        val _indicesMarketItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected description of market_items. It must list the same columns, types and
        // nullability as the CREATE statement in createAllTables.
        val _infoMarketItems: TableInfo = TableInfo("market_items", _columnsMarketItems, _foreignKeysMarketItems, _indicesMarketItems)
        val _existingMarketItems: TableInfo = read(connection, "market_items")
        // Room's column comparison works on type affinity, not exact type text, so a live column
        // declared INT still matches INTEGER here.
        if (!_infoMarketItems.equals(_existingMarketItems)) {
          // A false result carries both descriptions, so the error shows exactly which column,
          // type or key differs. Room then refuses the database with this message.
          return RoomOpenDelegate.ValidationResult(false, """
              |market_items(com.example.data.MarketItemEntity).
              | Expected:
              |${_infoMarketItems}
              | Found:
              |${_existingMarketItems}
              """.trimMargin())
        }
        // Validation for transport_trips. It follows the same order as market_items and returns
        // early on mismatch.
        val _columnsTransportTrips: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTransportTrips.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("transporterName", TableInfo.Column("transporterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("truckType", TableInfo.Column("truckType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("originWilaya", TableInfo.Column("originWilaya", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("destWilaya", TableInfo.Column("destWilaya", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("dateStr", TableInfo.Column("dateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("capacityTons", TableInfo.Column("capacityTons", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("availableSpaceTons", TableInfo.Column("availableSpaceTons", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("priceDzd", TableInfo.Column("priceDzd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("isReturnTrip", TableInfo.Column("isReturnTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("discountPercent", TableInfo.Column("discountPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("isMine", TableInfo.Column("isMine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransportTrips.put("reports", TableInfo.Column("reports", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransportTrips: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransportTrips: MutableSet<TableInfo.Index> = mutableSetOf()
        // All fifteen transport_trips columns must match, including the REAL tonnage and price
        // columns.
        val _infoTransportTrips: TableInfo = TableInfo("transport_trips", _columnsTransportTrips, _foreignKeysTransportTrips, _indicesTransportTrips)
        val _existingTransportTrips: TableInfo = read(connection, "transport_trips")
        if (!_infoTransportTrips.equals(_existingTransportTrips)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transport_trips(com.example.data.TransportTripEntity).
              | Expected:
              |${_infoTransportTrips}
              | Found:
              |${_existingTransportTrips}
              """.trimMargin())
        }
        // Validation for job_listings. salaryDzd must be TEXT here, matching its CREATE statement;
        // declaring it REAL in only one place would make validation fail.
        val _columnsJobListings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsJobListings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("isOffer", TableInfo.Column("isOffer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("roleType", TableInfo.Column("roleType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("wilaya", TableInfo.Column("wilaya", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("salaryDzd", TableInfo.Column("salaryDzd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("contactPhone", TableInfo.Column("contactPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("dateStr", TableInfo.Column("dateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("isMine", TableInfo.Column("isMine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJobListings.put("reports", TableInfo.Column("reports", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysJobListings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesJobListings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoJobListings: TableInfo = TableInfo("job_listings", _columnsJobListings, _foreignKeysJobListings, _indicesJobListings)
        val _existingJobListings: TableInfo = read(connection, "job_listings")
        if (!_infoJobListings.equals(_existingJobListings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |job_listings(com.example.data.JobListingEntity).
              | Expected:
              |${_infoJobListings}
              | Found:
              |${_existingJobListings}
              """.trimMargin())
        }
        // Validation for consultations. ownerKey and answer are both expected NOT NULL, matching
        // the CREATE statement.
        val _columnsConsultations: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsConsultations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("expertName", TableInfo.Column("expertName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("expertRole", TableInfo.Column("expertRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("question", TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("answer", TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("wilaya", TableInfo.Column("wilaya", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("isAnswered", TableInfo.Column("isAnswered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("dateStr", TableInfo.Column("dateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConsultations.put("ownerKey", TableInfo.Column("ownerKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConsultations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConsultations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConsultations: TableInfo = TableInfo("consultations", _columnsConsultations, _foreignKeysConsultations, _indicesConsultations)
        val _existingConsultations: TableInfo = read(connection, "consultations")
        if (!_infoConsultations.equals(_existingConsultations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |consultations(com.example.data.ConsultationEntity).
              | Expected:
              |${_infoConsultations}
              | Found:
              |${_existingConsultations}
              """.trimMargin())
        }
        // Validation for user_preferences. id still has key position 1. Table info from SQLite
        // does not report AUTOINCREMENT, so this check cannot tell this table's key style apart
        // from the others'.
        val _columnsUserPreferences: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUserPreferences.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("languageCode", TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("wilayaCode", TableInfo.Column("wilayaCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("wilayaName", TableInfo.Column("wilayaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("farmerName", TableInfo.Column("farmerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("farmName", TableInfo.Column("farmName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("primaryCategory", TableInfo.Column("primaryCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("notificationsEnabled", TableInfo.Column("notificationsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("offlineModeStrict", TableInfo.Column("offlineModeStrict", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("lastSyncTimestamp", TableInfo.Column("lastSyncTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("isLoggedIn", TableInfo.Column("isLoggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("gmail", TableInfo.Column("gmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("isEmailVerified", TableInfo.Column("isEmailVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("verificationCode", TableInfo.Column("verificationCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("userRole", TableInfo.Column("userRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("subscriptionPlan", TableInfo.Column("subscriptionPlan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("subscriptionPriceDzd", TableInfo.Column("subscriptionPriceDzd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("subscriptionName", TableInfo.Column("subscriptionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("subscriptionExpiryDate", TableInfo.Column("subscriptionExpiryDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("transporterOneTimeFeePaid", TableInfo.Column("transporterOneTimeFeePaid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("isAdmin", TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("aiRequestsToday", TableInfo.Column("aiRequestsToday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("lastAiRequestDate", TableInfo.Column("lastAiRequestDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserPreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserPreferences: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserPreferences: TableInfo = TableInfo("user_preferences", _columnsUserPreferences, _foreignKeysUserPreferences, _indicesUserPreferences)
        // A live user_preferences missing any of the twenty-three columns fails here. A migration
        // that adds a preference column must therefore add it with NOT NULL and the same type.
        val _existingUserPreferences: TableInfo = read(connection, "user_preferences")
        if (!_infoUserPreferences.equals(_existingUserPreferences)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_preferences(com.example.data.UserPreferencesEntity).
              | Expected:
              |${_infoUserPreferences}
              | Found:
              |${_existingUserPreferences}
              """.trimMargin())
        }
        // Validation for farming_logs. logDate must have INTEGER affinity and dateDisplay TEXT
        // affinity for the comparison to pass.
        val _columnsFarmingLogs: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFarmingLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("activityType", TableInfo.Column("activityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("logDate", TableInfo.Column("logDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("dateDisplay", TableInfo.Column("dateDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("costDzd", TableInfo.Column("costDzd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("weatherCondition", TableInfo.Column("weatherCondition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmingLogs.put("ownerKey", TableInfo.Column("ownerKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFarmingLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFarmingLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFarmingLogs: TableInfo = TableInfo("farming_logs", _columnsFarmingLogs, _foreignKeysFarmingLogs, _indicesFarmingLogs)
        val _existingFarmingLogs: TableInfo = read(connection, "farming_logs")
        if (!_infoFarmingLogs.equals(_existingFarmingLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |farming_logs(com.example.data.FarmingLogEntity).
              | Expected:
              |${_infoFarmingLogs}
              | Found:
              |${_existingFarmingLogs}
              """.trimMargin())
        }
        // Validation for user_location_cache. latitude, longitude and accuracyMeters must all have
        // REAL affinity.
        val _columnsUserLocationCache: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUserLocationCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("wilayaCode", TableInfo.Column("wilayaCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("wilayaName", TableInfo.Column("wilayaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("addressText", TableInfo.Column("addressText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("accuracyMeters", TableInfo.Column("accuracyMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocationCache.put("cachedTimestamp", TableInfo.Column("cachedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserLocationCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserLocationCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserLocationCache: TableInfo = TableInfo("user_location_cache", _columnsUserLocationCache, _foreignKeysUserLocationCache, _indicesUserLocationCache)
        val _existingUserLocationCache: TableInfo = read(connection, "user_location_cache")
        if (!_infoUserLocationCache.equals(_existingUserLocationCache)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_location_cache(com.example.data.UserLocationCacheEntity).
              | Expected:
              |${_infoUserLocationCache}
              | Found:
              |${_existingUserLocationCache}
              """.trimMargin())
        }
        // Validation for tool_calculation_cache, the last table checked. Reaching the end of this
        // block means all eight tables matched.
        val _columnsToolCalculationCache: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsToolCalculationCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolCalculationCache.put("toolType", TableInfo.Column("toolType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolCalculationCache.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolCalculationCache.put("inputSummary", TableInfo.Column("inputSummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolCalculationCache.put("resultSummary", TableInfo.Column("resultSummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolCalculationCache.put("detailsJson", TableInfo.Column("detailsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolCalculationCache.put("calculatedTimestamp", TableInfo.Column("calculatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysToolCalculationCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesToolCalculationCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoToolCalculationCache: TableInfo = TableInfo("tool_calculation_cache", _columnsToolCalculationCache, _foreignKeysToolCalculationCache, _indicesToolCalculationCache)
        val _existingToolCalculationCache: TableInfo = read(connection, "tool_calculation_cache")
        if (!_infoToolCalculationCache.equals(_existingToolCalculationCache)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tool_calculation_cache(com.example.data.ToolCalculationCacheEntity).
              | Expected:
              |${_infoToolCalculationCache}
              | Found:
              |${_existingToolCalculationCache}
              """.trimMargin())
        }
        // Success result with no message, returned only after every table compared equal.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // Room keeps this delegate and calls its methods as the open, create or migrate path requires.
    return _openDelegate
  }

  /**
   * The shadow-table map is empty because no full-text tables are declared, and the view map is
   * empty because there are no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only these eight names are observed. A table added to the schema but left out of this list
    // would not notify observers when written.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "market_items", "transport_trips", "job_listings", "consultations", "user_preferences", "farming_logs", "user_location_cache", "tool_calculation_cache")
  }

  /**
   * The first argument false tells the clear routine there are no foreign keys to account for. It
   * deletes rows from the eight tables but leaves the tables themselves and room_master_table in
   * place, so the schema hash still validates afterwards.
   */
  public override fun clearAllTables() {
    super.performClear(false, "market_items", "transport_trips", "job_listings", "consultations", "user_preferences", "farming_logs", "user_location_cache", "tool_calculation_cache")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room checks these
   * against the converters given to the builder before any DAO is used.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MarketItemDao::class, MarketItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransportTripDao::class, TransportTripDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(JobListingDao::class, JobListingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConsultationDao::class, ConsultationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserPreferencesDao::class, UserPreferencesDao_Impl.requiredConverters)
    _typeConvertersMap.put(FarmingLogDao::class, FarmingLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserLocationCacheDao::class, UserLocationCacheDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ToolCalculationCacheDao::class, ToolCalculationCacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * An empty set means no auto-migration needs a spec class supplied.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations. Opening a file with an older schema version therefore depends
   * on Migration objects given to the builder or on a destructive fallback.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading .value builds the DAO on the first call. Every later call returns that same instance.
   */
  public override fun marketItemDao(): MarketItemDao = _marketItemDao.value

  /**
   * Same lazy accessor for transport_trips.
   */
  public override fun transportTripDao(): TransportTripDao = _transportTripDao.value

  /**
   * Same lazy accessor for job_listings.
   */
  public override fun jobListingDao(): JobListingDao = _jobListingDao.value

  /**
   * Same lazy accessor for consultations.
   */
  public override fun consultationDao(): ConsultationDao = _consultationDao.value

  /**
   * Same lazy accessor for user_preferences.
   */
  public override fun userPreferencesDao(): UserPreferencesDao = _userPreferencesDao.value

  /**
   * Same lazy accessor for farming_logs.
   */
  public override fun farmingLogDao(): FarmingLogDao = _farmingLogDao.value

  /**
   * Same lazy accessor for user_location_cache.
   */
  public override fun userLocationCacheDao(): UserLocationCacheDao = _userLocationCacheDao.value

  /**
   * Same lazy accessor for tool_calculation_cache.
   */
  public override fun toolCalculationCacheDao(): ToolCalculationCacheDao = _toolCalculationCacheDao.value
}
