package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TransportTripDao_Impl(
  private val db: RoomDatabase,
) : TransportTripDao {
  private val insertAdapterOfTransportTripEntity: EntityInsertAdapter<TransportTripEntity> = object
      : EntityInsertAdapter<TransportTripEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `transport_trips` (`id`,`transporterName`,`phone`,`truckType`,`originWilaya`,`destWilaya`,`dateStr`,`capacityTons`,`availableSpaceTons`,`priceDzd`,`isReturnTrip`,`discountPercent`,`notes`,`isMine`,`reports`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TransportTripEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.transporterName)
      statement.bindText(3, entity.phone)
      statement.bindText(4, entity.truckType)
      statement.bindText(5, entity.originWilaya)
      statement.bindText(6, entity.destWilaya)
      statement.bindText(7, entity.dateStr)
      statement.bindDouble(8, entity.capacityTons)
      statement.bindDouble(9, entity.availableSpaceTons)
      statement.bindDouble(10, entity.priceDzd)
      val _tmp: Int = if (entity.isReturnTrip) 1 else 0
      statement.bindLong(11, _tmp.toLong())
      statement.bindLong(12, entity.discountPercent.toLong())
      statement.bindText(13, entity.notes)
      val _tmp_1: Int = if (entity.isMine) 1 else 0
      statement.bindLong(14, _tmp_1.toLong())
      statement.bindLong(15, entity.reports.toLong())
    }
  }

  public override suspend fun insertTrip(trip: TransportTripEntity): Long = performSuspending(db,
      false, true) { _connection ->
    insertAdapterOfTransportTripEntity.insertAndReturnId(_connection, trip)
  }

  public override suspend fun insertAll(trips: List<TransportTripEntity>): Unit = performSuspending(db,
      false, true) { _connection ->
    insertAdapterOfTransportTripEntity.insert(_connection, trips)
  }

  public override fun getAllTrips(): Flow<List<TransportTripEntity>> {
    val _sql: String = "SELECT * FROM transport_trips ORDER BY id DESC"
    return createFlow(db, false, arrayOf("transport_trips")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransporterName: Int = getColumnIndexOrThrow(_stmt, "transporterName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfTruckType: Int = getColumnIndexOrThrow(_stmt, "truckType")
        val _columnIndexOfOriginWilaya: Int = getColumnIndexOrThrow(_stmt, "originWilaya")
        val _columnIndexOfDestWilaya: Int = getColumnIndexOrThrow(_stmt, "destWilaya")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfCapacityTons: Int = getColumnIndexOrThrow(_stmt, "capacityTons")
        val _columnIndexOfAvailableSpaceTons: Int = getColumnIndexOrThrow(_stmt,
            "availableSpaceTons")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfIsReturnTrip: Int = getColumnIndexOrThrow(_stmt, "isReturnTrip")
        val _columnIndexOfDiscountPercent: Int = getColumnIndexOrThrow(_stmt, "discountPercent")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsMine: Int = getColumnIndexOrThrow(_stmt, "isMine")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<TransportTripEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransportTripEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransporterName: String
          _tmpTransporterName = _stmt.getText(_columnIndexOfTransporterName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpTruckType: String
          _tmpTruckType = _stmt.getText(_columnIndexOfTruckType)
          val _tmpOriginWilaya: String
          _tmpOriginWilaya = _stmt.getText(_columnIndexOfOriginWilaya)
          val _tmpDestWilaya: String
          _tmpDestWilaya = _stmt.getText(_columnIndexOfDestWilaya)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpCapacityTons: Double
          _tmpCapacityTons = _stmt.getDouble(_columnIndexOfCapacityTons)
          val _tmpAvailableSpaceTons: Double
          _tmpAvailableSpaceTons = _stmt.getDouble(_columnIndexOfAvailableSpaceTons)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpIsReturnTrip: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReturnTrip).toInt()
          _tmpIsReturnTrip = _tmp != 0
          val _tmpDiscountPercent: Int
          _tmpDiscountPercent = _stmt.getLong(_columnIndexOfDiscountPercent).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsMine: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMine).toInt()
          _tmpIsMine = _tmp_1 != 0
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = TransportTripEntity(_tmpId,_tmpTransporterName,_tmpPhone,_tmpTruckType,_tmpOriginWilaya,_tmpDestWilaya,_tmpDateStr,_tmpCapacityTons,_tmpAvailableSpaceTons,_tmpPriceDzd,_tmpIsReturnTrip,_tmpDiscountPercent,_tmpNotes,_tmpIsMine,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getReturnTripsOnly(): Flow<List<TransportTripEntity>> {
    val _sql: String = "SELECT * FROM transport_trips WHERE isReturnTrip = 1 ORDER BY id DESC"
    return createFlow(db, false, arrayOf("transport_trips")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransporterName: Int = getColumnIndexOrThrow(_stmt, "transporterName")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfTruckType: Int = getColumnIndexOrThrow(_stmt, "truckType")
        val _columnIndexOfOriginWilaya: Int = getColumnIndexOrThrow(_stmt, "originWilaya")
        val _columnIndexOfDestWilaya: Int = getColumnIndexOrThrow(_stmt, "destWilaya")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfCapacityTons: Int = getColumnIndexOrThrow(_stmt, "capacityTons")
        val _columnIndexOfAvailableSpaceTons: Int = getColumnIndexOrThrow(_stmt,
            "availableSpaceTons")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfIsReturnTrip: Int = getColumnIndexOrThrow(_stmt, "isReturnTrip")
        val _columnIndexOfDiscountPercent: Int = getColumnIndexOrThrow(_stmt, "discountPercent")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsMine: Int = getColumnIndexOrThrow(_stmt, "isMine")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<TransportTripEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransportTripEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransporterName: String
          _tmpTransporterName = _stmt.getText(_columnIndexOfTransporterName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpTruckType: String
          _tmpTruckType = _stmt.getText(_columnIndexOfTruckType)
          val _tmpOriginWilaya: String
          _tmpOriginWilaya = _stmt.getText(_columnIndexOfOriginWilaya)
          val _tmpDestWilaya: String
          _tmpDestWilaya = _stmt.getText(_columnIndexOfDestWilaya)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpCapacityTons: Double
          _tmpCapacityTons = _stmt.getDouble(_columnIndexOfCapacityTons)
          val _tmpAvailableSpaceTons: Double
          _tmpAvailableSpaceTons = _stmt.getDouble(_columnIndexOfAvailableSpaceTons)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpIsReturnTrip: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReturnTrip).toInt()
          _tmpIsReturnTrip = _tmp != 0
          val _tmpDiscountPercent: Int
          _tmpDiscountPercent = _stmt.getLong(_columnIndexOfDiscountPercent).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsMine: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMine).toInt()
          _tmpIsMine = _tmp_1 != 0
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = TransportTripEntity(_tmpId,_tmpTransporterName,_tmpPhone,_tmpTruckType,_tmpOriginWilaya,_tmpDestWilaya,_tmpDateStr,_tmpCapacityTons,_tmpAvailableSpaceTons,_tmpPriceDzd,_tmpIsReturnTrip,_tmpDiscountPercent,_tmpNotes,_tmpIsMine,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAll(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transport_trips"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM transport_trips WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, id)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
