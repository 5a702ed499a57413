/*
 * Stores and reads farming log rows in the farming_logs table through Room, one statement per DAO
 * method. Inserts and updates go through two adapters built once in init. Each adapter binds every
 * FarmingLogEntity field in table column order. Writes run in a transaction on a writable
 * connection through performSuspending. Reads are wrapped by createFlow, which runs the query
 * again and emits a fresh result whenever farming_logs is written. Every read and delete except
 * deleteLogById is scoped by the ownerKey passed in, so rows of different owners never mix in the
 * results.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class FarmingLogDao_Impl(
  __db: RoomDatabase,
) : FarmingLogDao {
  /**
   * The database every statement is prepared on; createFlow also watches it for changes to
   * farming_logs.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by insertLog, so the SQL text and its binding order are fixed for the
   * life of the DAO.
   */
  private val __insertAdapterOfFarmingLogEntity: EntityInsertAdapter<FarmingLogEntity>

  /**
   * Used only by updateLog; it matches the row by the entity's id.
   */
  private val __updateAdapterOfFarmingLogEntity: EntityDeleteOrUpdateAdapter<FarmingLogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFarmingLogEntity = object : EntityInsertAdapter<FarmingLogEntity>() {
      // Because of nullif(?, 0), an entity with id 0 binds NULL and SQLite assigns a new rowid,
      // while id 7 is kept and, under OR REPLACE, overwrites any existing row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `farming_logs` (`id`,`title`,`category`,`activityType`,`logDate`,`dateDisplay`,`costDzd`,`quantity`,`unit`,`notes`,`weatherCondition`,`ownerKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 12 must follow the column list above; adding a column to the
      // entity means adding it to both the SQL and this method in the same order.
      protected override fun bind(statement: SQLiteStatement, entity: FarmingLogEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.activityType)
        statement.bindLong(5, entity.logDate)
        statement.bindText(6, entity.dateDisplay)
        statement.bindDouble(7, entity.costDzd)
        statement.bindDouble(8, entity.quantity)
        statement.bindText(9, entity.unit)
        statement.bindText(10, entity.notes)
        statement.bindText(11, entity.weatherCondition)
        statement.bindText(12, entity.ownerKey)
      }
    }
    this.__updateAdapterOfFarmingLogEntity = object :
        EntityDeleteOrUpdateAdapter<FarmingLogEntity>() {
      // OR ABORT makes a constraint violation fail the statement with an exception rather than
      // replace another row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `farming_logs` SET `id` = ?,`title` = ?,`category` = ?,`activityType` = ?,`logDate` = ?,`dateDisplay` = ?,`costDzd` = ?,`quantity` = ?,`unit` = ?,`notes` = ?,`weatherCondition` = ?,`ownerKey` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FarmingLogEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.activityType)
        statement.bindLong(5, entity.logDate)
        statement.bindText(6, entity.dateDisplay)
        statement.bindDouble(7, entity.costDzd)
        statement.bindDouble(8, entity.quantity)
        statement.bindText(9, entity.unit)
        statement.bindText(10, entity.notes)
        statement.bindText(11, entity.weatherCondition)
        statement.bindText(12, entity.ownerKey)
        // The 13th parameter feeds the WHERE clause, and parameter 1 rewrites id to that same
        // value, so the primary key never changes. An id that matches no row updates nothing and
        // raises no error.
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * Returns the rowid of the stored row, which is the new generated id when the entity's id was 0.
   */
  public override suspend fun insertLog(log: FarmingLogEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    return@performSuspending __insertAdapterOfFarmingLogEntity.insertAndReturnId(_connection, log)
  }

  /**
   * The adapter's count of changed rows is discarded, so a caller cannot tell whether a row
   * matched.
   */
  public override suspend fun updateLog(log: FarmingLogEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfFarmingLogEntity.handle(_connection, log)
  }

  /**
   * Emits this owner's logs, newest logDate first; an owner with no rows gets an empty list, not
   * null.
   */
  public override fun getAllLogs(owner: String): Flow<List<FarmingLogEntity>> {
    val _sql: String = "SELECT * FROM farming_logs WHERE ownerKey = ? ORDER BY logDate DESC"
    return createFlow(__db, false, arrayOf("farming_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, owner)
        // Columns are looked up by name because SELECT * follows the table's column order; a
        // missing column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfLogDate: Int = getColumnIndexOrThrow(_stmt, "logDate")
        val _columnIndexOfDateDisplay: Int = getColumnIndexOrThrow(_stmt, "dateDisplay")
        val _columnIndexOfCostDzd: Int = getColumnIndexOrThrow(_stmt, "costDzd")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfWeatherCondition: Int = getColumnIndexOrThrow(_stmt, "weatherCondition")
        val _columnIndexOfOwnerKey: Int = getColumnIndexOrThrow(_stmt, "ownerKey")
        val _result: MutableList<FarmingLogEntity> = mutableListOf()
        // Each step() moves to the next row and returns false after the last, so the loop builds
        // one entity per matching row.
        while (_stmt.step()) {
          val _item: FarmingLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpLogDate: Long
          _tmpLogDate = _stmt.getLong(_columnIndexOfLogDate)
          val _tmpDateDisplay: String
          _tmpDateDisplay = _stmt.getText(_columnIndexOfDateDisplay)
          val _tmpCostDzd: Double
          _tmpCostDzd = _stmt.getDouble(_columnIndexOfCostDzd)
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpWeatherCondition: String
          _tmpWeatherCondition = _stmt.getText(_columnIndexOfWeatherCondition)
          val _tmpOwnerKey: String
          _tmpOwnerKey = _stmt.getText(_columnIndexOfOwnerKey)
          _item =
              FarmingLogEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpActivityType,_tmpLogDate,_tmpDateDisplay,_tmpCostDzd,_tmpQuantity,_tmpUnit,_tmpNotes,_tmpWeatherCondition,_tmpOwnerKey)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if a read or a constructor call throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as getAllLogs, narrowed to rows whose category equals the given string exactly.
   */
  public override fun getLogsByCategory(owner: String, category: String):
      Flow<List<FarmingLogEntity>> {
    val _sql: String =
        "SELECT * FROM farming_logs WHERE ownerKey = ? AND category = ? ORDER BY logDate DESC"
    return createFlow(__db, false, arrayOf("farming_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, owner)
        // Binding positions follow the order of the ? marks: owner first, then category.
        _argIndex = 2
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfLogDate: Int = getColumnIndexOrThrow(_stmt, "logDate")
        val _columnIndexOfDateDisplay: Int = getColumnIndexOrThrow(_stmt, "dateDisplay")
        val _columnIndexOfCostDzd: Int = getColumnIndexOrThrow(_stmt, "costDzd")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfWeatherCondition: Int = getColumnIndexOrThrow(_stmt, "weatherCondition")
        val _columnIndexOfOwnerKey: Int = getColumnIndexOrThrow(_stmt, "ownerKey")
        val _result: MutableList<FarmingLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FarmingLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpLogDate: Long
          _tmpLogDate = _stmt.getLong(_columnIndexOfLogDate)
          val _tmpDateDisplay: String
          _tmpDateDisplay = _stmt.getText(_columnIndexOfDateDisplay)
          val _tmpCostDzd: Double
          _tmpCostDzd = _stmt.getDouble(_columnIndexOfCostDzd)
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpWeatherCondition: String
          _tmpWeatherCondition = _stmt.getText(_columnIndexOfWeatherCondition)
          val _tmpOwnerKey: String
          _tmpOwnerKey = _stmt.getText(_columnIndexOfOwnerKey)
          _item =
              FarmingLogEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpActivityType,_tmpLogDate,_tmpDateDisplay,_tmpCostDzd,_tmpQuantity,_tmpUnit,_tmpNotes,_tmpWeatherCondition,_tmpOwnerKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums costDzd for one owner, and emits a new total whenever farming_logs changes.
   */
  public override fun getTotalExpenses(owner: String): Flow<Double?> {
    val _sql: String = "SELECT SUM(costDzd) FROM farming_logs WHERE ownerKey = ?"
    return createFlow(__db, false, arrayOf("farming_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, owner)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of this owner in one statement inside a transaction; an owner with no rows
   * is a no-op.
   */
  public override suspend fun deleteAllFor(owner: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM farming_logs WHERE ownerKey = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, owner)
      // A single step() runs the DELETE; the number of deleted rows is not read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes by primary key regardless of ownerKey; an id that matches no row changes nothing.
   */
  public override suspend fun deleteLogById(id: Long): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM farming_logs WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because the entity holds only Long, Double and String fields, which need
     * no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
