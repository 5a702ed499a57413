/*
 * Implements ToolCalculationCacheDao against the tool_calculation_cache table with prepared SQLite
 * statements, in the same way as the other DAO implementations: writes run through
 * performSuspending, reads are Flows that re-run when the table changes.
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

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ToolCalculationCacheDao_Impl(
  __db: RoomDatabase,
) : ToolCalculationCacheDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfToolCalculationCacheEntity: EntityInsertAdapter<ToolCalculationCacheEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfToolCalculationCacheEntity = object : EntityInsertAdapter<ToolCalculationCacheEntity>() {
      // An id of 0 becomes NULL, so SQLite assigns a fresh row id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tool_calculation_cache` (`id`,`toolType`,`title`,`inputSummary`,`resultSummary`,`detailsJson`,`calculatedTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ToolCalculationCacheEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.toolType)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.inputSummary)
        statement.bindText(5, entity.resultSummary)
        statement.bindText(6, entity.detailsJson)
        statement.bindLong(7, entity.calculatedTimestamp)
      }
    }
  }

  public override fun getAllCalculations(): Flow<List<ToolCalculationCacheEntity>> =
      query("SELECT * FROM tool_calculation_cache ORDER BY calculatedTimestamp DESC", null)

  public override fun getCalculationsByType(type: String): Flow<List<ToolCalculationCacheEntity>> =
      query("SELECT * FROM tool_calculation_cache WHERE toolType = ? ORDER BY calculatedTimestamp DESC", type)

  public override suspend fun insertCalculation(calc: ToolCalculationCacheEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfToolCalculationCacheEntity.insertAndReturnId(_connection, calc)
  }

  public override suspend fun clearCalculations() {
    write("DELETE FROM tool_calculation_cache", null)
  }

  public override suspend fun deleteCalculation(id: Long) {
    write("DELETE FROM tool_calculation_cache WHERE id = ?", id)
  }

  /**
   * Runs a one-statement write; the optional id is bound as the statement's only parameter.
   */
  private suspend fun write(_sql: String, id: Long?) {
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id != null) _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A Flow of the rows a SELECT * gives, re-run whenever tool_calculation_cache changes; the
   * optional type is bound as the statement's only parameter.
   */
  private fun query(_sql: String, type: String?): Flow<List<ToolCalculationCacheEntity>> {
    return createFlow(__db, false, arrayOf("tool_calculation_cache")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (type != null) _stmt.bindText(1, type)
        val _result: MutableList<ToolCalculationCacheEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(ToolCalculationCacheEntity(
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "toolType")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "inputSummary")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "resultSummary")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "detailsJson")),
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "calculatedTimestamp")),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
