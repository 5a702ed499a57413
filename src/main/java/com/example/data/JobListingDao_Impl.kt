/*
 * Implements JobListingDao against the job_listings table of a Room database using prepared SQLite
 * statements. Writes go through one shared insert adapter or a one-off DELETE statement, and
 * performSuspending runs each of them on a writable connection inside a transaction. Reads return
 * Flows built by createFlow, which watch job_listings and re-run the SELECT whenever that table
 * changes. Each result row is mapped column by column into a JobListingEntity. Booleans are stored
 * as 1 or 0 and read back as non-zero checks, so the bind side and the read side must stay in
 * step.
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
public class JobListingDao_Impl(
  __db: RoomDatabase,
) : JobListingDao {
  /**
   * Database handle kept for the lifetime of the DAO; every query and write in this class gets its
   * connection through it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertJob and insertAll, so both share the same INSERT OR
   * REPLACE statement and binding order.
   */
  private val __insertAdapterOfJobListingEntity: EntityInsertAdapter<JobListingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfJobListingEntity = object : EntityInsertAdapter<JobListingEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; this is how a
      // new entity with the default id of 0 is inserted. Any other id, such as 5, replaces the
      // existing row 5 because of OR REPLACE.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `job_listings` (`id`,`title`,`isOffer`,`roleType`,`wilaya`,`salaryDzd`,`contactPhone`,`description`,`dateStr`,`isMine`,`reports`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 11 must match the column order in createQuery. The two Booleans
      // are written as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: JobListingEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmp: Int = if (entity.isOffer) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.roleType)
        statement.bindText(5, entity.wilaya)
        statement.bindText(6, entity.salaryDzd)
        statement.bindText(7, entity.contactPhone)
        statement.bindText(8, entity.description)
        statement.bindText(9, entity.dateStr)
        val _tmp_1: Int = if (entity.isMine) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.reports.toLong())
      }
    }
  }

  /**
   * Returns the row id of the written row, which is the newly assigned id when job.id is 0.
   */
  public override suspend fun insertJob(job: JobListingEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobListingEntity.insertAndReturnId(_connection, job)
  }

  /**
   * The whole list is written in one transaction, so a failure part way through leaves none of the
   * rows applied.
   */
  public override suspend fun insertAll(jobs: List<JobListingEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobListingEntity.insert(_connection, jobs)
  }

  public override fun getAllJobs(): Flow<List<JobListingEntity>> {
    // Highest id first, so the most recently inserted listings lead the list.
    val _sql: String = "SELECT * FROM job_listings ORDER BY id DESC"
    // The flow emits a fresh list each time job_listings is written through this database, running
    // this whole block again. The false argument means the read itself is not wrapped in a
    // transaction.
    return createFlow(__db, false, arrayOf("job_listings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query, before any row is stepped.
        // getColumnIndexOrThrow fails if the result lacks a column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsOffer: Int = getColumnIndexOrThrow(_stmt, "isOffer")
        val _columnIndexOfRoleType: Int = getColumnIndexOrThrow(_stmt, "roleType")
        val _columnIndexOfWilaya: Int = getColumnIndexOrThrow(_stmt, "wilaya")
        val _columnIndexOfSalaryDzd: Int = getColumnIndexOrThrow(_stmt, "salaryDzd")
        val _columnIndexOfContactPhone: Int = getColumnIndexOrThrow(_stmt, "contactPhone")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsMine: Int = getColumnIndexOrThrow(_stmt, "isMine")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<JobListingEntity> = mutableListOf()
        // Each step advances one row; an empty table yields an empty list rather than null.
        while (_stmt.step()) {
          val _item: JobListingEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsOffer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOffer).toInt()
          // Any non-zero stored value reads as true, which matches the 1 or 0 written by the
          // insert adapter.
          _tmpIsOffer = _tmp != 0
          val _tmpRoleType: String
          _tmpRoleType = _stmt.getText(_columnIndexOfRoleType)
          val _tmpWilaya: String
          _tmpWilaya = _stmt.getText(_columnIndexOfWilaya)
          val _tmpSalaryDzd: String
          _tmpSalaryDzd = _stmt.getText(_columnIndexOfSalaryDzd)
          val _tmpContactPhone: String
          _tmpContactPhone = _stmt.getText(_columnIndexOfContactPhone)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsMine: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMine).toInt()
          _tmpIsMine = _tmp_1 != 0
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = JobListingEntity(_tmpId,_tmpTitle,_tmpIsOffer,_tmpRoleType,_tmpWilaya,_tmpSalaryDzd,_tmpContactPhone,_tmpDescription,_tmpDateStr,_tmpIsMine,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally so the statement is released even if reading a row throws.
        _stmt.close()
      }
    }
  }

  public override fun getJobsByType(isOffer: Boolean): Flow<List<JobListingEntity>> {
    val _sql: String = "SELECT * FROM job_listings WHERE isOffer = ? ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("job_listings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // isOffer is bound as 1 or 0, the same encoding the insert adapter writes, so passing true
        // selects the rows stored with isOffer set.
        val _tmp: Int = if (isOffer) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsOffer: Int = getColumnIndexOrThrow(_stmt, "isOffer")
        val _columnIndexOfRoleType: Int = getColumnIndexOrThrow(_stmt, "roleType")
        val _columnIndexOfWilaya: Int = getColumnIndexOrThrow(_stmt, "wilaya")
        val _columnIndexOfSalaryDzd: Int = getColumnIndexOrThrow(_stmt, "salaryDzd")
        val _columnIndexOfContactPhone: Int = getColumnIndexOrThrow(_stmt, "contactPhone")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsMine: Int = getColumnIndexOrThrow(_stmt, "isMine")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<JobListingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: JobListingEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsOffer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOffer).toInt()
          _tmpIsOffer = _tmp_1 != 0
          val _tmpRoleType: String
          _tmpRoleType = _stmt.getText(_columnIndexOfRoleType)
          val _tmpWilaya: String
          _tmpWilaya = _stmt.getText(_columnIndexOfWilaya)
          val _tmpSalaryDzd: String
          _tmpSalaryDzd = _stmt.getText(_columnIndexOfSalaryDzd)
          val _tmpContactPhone: String
          _tmpContactPhone = _stmt.getText(_columnIndexOfContactPhone)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsMine: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMine).toInt()
          _tmpIsMine = _tmp_2 != 0
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = JobListingEntity(_tmpId,_tmpTitle,_tmpIsOffer,_tmpRoleType,_tmpWilaya,_tmpSalaryDzd,_tmpContactPhone,_tmpDescription,_tmpDateStr,_tmpIsMine,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in job_listings, whatever its isMine value; a single step runs the DELETE.
   */
  public override suspend fun clearAll() {
    val _sql: String = "DELETE FROM job_listings"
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
   * Deleting an id that is not present changes no rows and does not throw.
   */
  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM job_listings WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps straight to Long, Int, String or Boolean in the code above,
     * so no type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
