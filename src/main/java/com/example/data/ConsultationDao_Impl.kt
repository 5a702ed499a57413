/*
 * Implements ConsultationDao with raw SQLite statements against the consultations table, mapping
 * each row to and from ConsultationEntity. Writes go through one shared insert adapter or short
 * delete statements, each run by performSuspending on a writable connection inside a transaction.
 * Reads return Flows from createFlow that re-run their query whenever the consultations table
 * changes. Every statement except deleteById filters by ownerKey, so each owner sees only their
 * own rows. The column order in the insert binding and in the ConsultationEntity constructor calls
 * must stay in step with the entity's fields.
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

@Suppress("UNCHECKED_CAST", "ConvertToStringTemplate", "RedundantVisibilityModifier",
    "REDUNDANT_NULLABLE", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks",
    "SENSELESS_COMPARISON", "UNNECESSARY_NOT_NULL_ASSERTION", "UNNECESSARY_SAFE_CALL",
    "WRONG_NULLABILITY_FOR_JAVA_OVERRIDE", "LocalVariableName")
public class ConsultationDao_Impl(
  __db: RoomDatabase,
) : ConsultationDao {
  /**
   * Database that every read and write here runs on; it is set once in init.
   */
  private val db: RoomDatabase

  /**
   * Built once in init and reused by both insert methods, so single and bulk inserts share the
   * same SQL and binding.
   */
  private val __insertAdapterOfConsultationEntity: EntityInsertAdapter<ConsultationEntity>
  init {
    this.db = __db
    this.__insertAdapterOfConsultationEntity = object : EntityInsertAdapter<ConsultationEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh key. For example, a new
      // entity with the default id 0 gets the next rowid, while an id of 5 is stored as 5 and,
      // through OR REPLACE, overwrites any existing row 5.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `consultations` (`id`,`title`,`category`,`expertName`,`expertRole`,`question`,`answer`,`wilaya`,`isAnswered`,`dateStr`,`ownerKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity's fields to placeholders 1 to 11 in the column order of createQuery;
      // moving a column in one without the other stores values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ConsultationEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.expertName)
        statement.bindText(5, entity.expertRole)
        statement.bindText(6, entity.question)
        statement.bindText(7, entity.answer)
        statement.bindText(8, entity.wilaya)
        // SQLite has no boolean type, so isAnswered is stored as 1 or 0, and on reading any
        // nonzero value means true.
        val _tmp: Int = if (entity.isAnswered) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindText(10, entity.dateStr)
        statement.bindText(11, entity.ownerKey)
      }
    }
  }

  /**
   * Returns the rowid of the inserted or replaced row, which is the generated key when the
   * entity's id was 0.
   */
  public override suspend fun insertConsultation(consultation: ConsultationEntity): Long = performSuspending(db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfConsultationEntity.insertAndReturnId(_connection, consultation)
    _result
  }

  /**
   * Inserts every entity inside the one transaction that performSuspending opens, so a failure
   * partway leaves none of the batch written; an empty list writes nothing.
   */
  public override suspend fun insertAll(consultations: List<ConsultationEntity>): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfConsultationEntity.insert(_connection, consultations)
  }

  /**
   * Emits this owner's consultations with the highest id first, and emits again whenever the
   * consultations table is written.
   */
  public override fun getAllConsultations(owner: String): Flow<List<ConsultationEntity>> {
    val _sql: String = "SELECT * FROM consultations WHERE ownerKey = ? ORDER BY id DESC"
    return createFlow(db, false, arrayOf("consultations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding, column lookup or row mapping
      // throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, owner)
        // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
        // fails at once if the result lacks a column the entity expects.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "expertName")
        val _columnIndexOfExpertRole: Int = getColumnIndexOrThrow(_stmt, "expertRole")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfWilaya: Int = getColumnIndexOrThrow(_stmt, "wilaya")
        val _columnIndexOfIsAnswered: Int = getColumnIndexOrThrow(_stmt, "isAnswered")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfOwnerKey: Int = getColumnIndexOrThrow(_stmt, "ownerKey")
        val _result: MutableList<ConsultationEntity> = mutableListOf()
        // Each step advances one row and the loop ends when the rows run out, so a query with no
        // matches yields an empty list rather than an error.
        while (_stmt.step()) {
          val _item: ConsultationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpExpertName: String
          _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
          val _tmpExpertRole: String
          _tmpExpertRole = _stmt.getText(_columnIndexOfExpertRole)
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpAnswer: String
          _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          val _tmpWilaya: String
          _tmpWilaya = _stmt.getText(_columnIndexOfWilaya)
          val _tmpIsAnswered: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAnswered).toInt()
          _tmpIsAnswered = _tmp != 0
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpOwnerKey: String
          _tmpOwnerKey = _stmt.getText(_columnIndexOfOwnerKey)
          // The constructor arguments are positional, so they must follow ConsultationEntity's
          // field order.
          _item = ConsultationEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpExpertName,_tmpExpertRole,_tmpQuestion,_tmpAnswer,_tmpWilaya,_tmpIsAnswered,_tmpDateStr,_tmpOwnerKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping as getAllConsultations with a second filter on category; SQL = needs the
   * stored category to match the argument exactly.
   */
  public override fun getConsultationsByCategory(owner: String, category: String):
      Flow<List<ConsultationEntity>> {
    val _sql: String =
        "SELECT * FROM consultations WHERE ownerKey = ? AND category = ? ORDER BY id DESC"
    return createFlow(db, false, arrayOf("consultations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, owner)
        _argIndex = 2
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "expertName")
        val _columnIndexOfExpertRole: Int = getColumnIndexOrThrow(_stmt, "expertRole")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfWilaya: Int = getColumnIndexOrThrow(_stmt, "wilaya")
        val _columnIndexOfIsAnswered: Int = getColumnIndexOrThrow(_stmt, "isAnswered")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfOwnerKey: Int = getColumnIndexOrThrow(_stmt, "ownerKey")
        val _result: MutableList<ConsultationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConsultationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpExpertName: String
          _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
          val _tmpExpertRole: String
          _tmpExpertRole = _stmt.getText(_columnIndexOfExpertRole)
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpAnswer: String
          _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          val _tmpWilaya: String
          _tmpWilaya = _stmt.getText(_columnIndexOfWilaya)
          val _tmpIsAnswered: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAnswered).toInt()
          _tmpIsAnswered = _tmp != 0
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpOwnerKey: String
          _tmpOwnerKey = _stmt.getText(_columnIndexOfOwnerKey)
          _item = ConsultationEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpExpertName,_tmpExpertRole,_tmpQuestion,_tmpAnswer,_tmpWilaya,_tmpIsAnswered,_tmpDateStr,_tmpOwnerKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every consultation of one owner in a single statement; other owners' rows are
   * untouched, and an owner with no rows changes nothing.
   */
  public override suspend fun deleteAllFor(owner: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM consultations WHERE ownerKey = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, owner)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Matches on id alone with no ownerKey condition, so it removes the row whatever its owner; an
   * id that does not exist deletes nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM consultations WHERE id = ?"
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
     * Empty because every column maps to Long, String or a Boolean stored as an integer, so no
     * type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
