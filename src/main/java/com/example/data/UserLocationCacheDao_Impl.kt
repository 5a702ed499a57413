/*
 * Implements UserLocationCacheDao against the user_location_cache table with prepared SQLite
 * statements, in the same way as the other DAO implementations: writes run through
 * performSuspending, the list read is a Flow that re-runs when the table changes.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every read and write goes through a prepared statement on the connection that Room's helpers
 * pass in.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UserLocationCacheDao_Impl(
  __db: RoomDatabase,
) : UserLocationCacheDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserLocationCacheEntity: EntityInsertAdapter<UserLocationCacheEntity>
  init {
    this.__db = __db
    // With INSERT OR REPLACE, an entity whose non-zero id already exists overwrites that row
    // instead of failing.
    this.__insertAdapterOfUserLocationCacheEntity = object : EntityInsertAdapter<UserLocationCacheEntity>() {
      // An id of 0 becomes NULL, so SQLite assigns a fresh row id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_location_cache` (`id`,`latitude`,`longitude`,`wilayaCode`,`wilayaName`,`addressText`,`accuracyMeters`,`cachedTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserLocationCacheEntity) {
        statement.bindLong(1, entity.id)
        statement.bindDouble(2, entity.latitude)
        statement.bindDouble(3, entity.longitude)
        // The Int wilayaCode is stored as a long, and readRow narrows it back with toInt.
        statement.bindLong(4, entity.wilayaCode.toLong())
        statement.bindText(5, entity.wilayaName)
        statement.bindText(6, entity.addressText)
        // The Float accuracy is widened to a double for storage, and readRow narrows it with
        // toFloat. A value such as 12.5f comes back unchanged.
        statement.bindDouble(7, entity.accuracyMeters.toDouble())
        statement.bindLong(8, entity.cachedTimestamp)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id SQLite assigned or replaced.
   */
  public override suspend fun insertLocation(location: UserLocationCacheEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserLocationCacheEntity.insertAndReturnId(_connection, location)
  }

  public override fun getAllLocations(): Flow<List<UserLocationCacheEntity>> {
    val _sql: String = "SELECT * FROM user_location_cache ORDER BY cachedTimestamp DESC"
    // createFlow watches user_location_cache. Every insert or clear re-runs the query and emits
    // the full list, newest first.
    return createFlow(__db, false, arrayOf("user_location_cache")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<UserLocationCacheEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRow(_stmt))
        }
        _result
      } finally {
        // The finally block closes the statement even when step or readRow throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatestLocationSync(): UserLocationCacheEntity? {
    val _sql: String = "SELECT * FROM user_location_cache ORDER BY cachedTimestamp DESC LIMIT 1"
    // A read-only call without a transaction. An empty table yields null, and when two rows share
    // the newest cachedTimestamp, the query does not fix which one is returned.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) readRow(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearLocations() {
    val _sql: String = "DELETE FROM user_location_cache"
    // Deletes every row. Any active getAllLocations collector then receives an empty list.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row of a SELECT * into an entity, looking each column up by name.
   */
  private fun readRow(_stmt: SQLiteStatement): UserLocationCacheEntity = UserLocationCacheEntity(
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
    _stmt.getDouble(getColumnIndexOrThrow(_stmt, "latitude")),
    _stmt.getDouble(getColumnIndexOrThrow(_stmt, "longitude")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "wilayaCode")).toInt(),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "wilayaName")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "addressText")),
    _stmt.getDouble(getColumnIndexOrThrow(_stmt, "accuracyMeters")).toFloat(),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "cachedTimestamp")),
  )

  /**
   * No type converters are needed, because every column maps to a long, a double or text.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
