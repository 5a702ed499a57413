/*
 * Maps MarketItemEntity rows to and from the market_items table through a RoomDatabase, covering
 * inserts, filtered and searched reads, flag updates and deletes. One insert adapter, built once
 * in the constructor, serves both insert methods and binds the seventeen entity fields by
 * position. Each read builds a Flow with createFlow that watches market_items and re-runs its
 * SELECT when the table changes. Every run resolves column indexes by name, then copies each row
 * into a new entity. Writes run through performSuspending as writable transactions, so any write
 * here makes the open Flows emit again.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "FunctionName",
    "UNCHECKED_CAST",
    "LocalVariableName",
)
/**
 * Implements MarketItemDao over the given database. The only state is that database and the insert
 * adapter, and neither changes after construction, so one instance can serve all callers.
 */
public class MarketItemDao_Impl(
    __db: RoomDatabase,
) : MarketItemDao {
  /**
   * Every read and write in the class goes through this database. createFlow also uses it to learn
   * when market_items changes and to run the query again.
   */
  private val __db: RoomDatabase

  /**
   * Used by both insertItem and insertAll, so the SQL text and the binding order below exist in
   * one place only.
   */
  private val __insertAdapterOfMarketItemEntity: EntityInsertAdapter<MarketItemEntity>
  init {
    this.__db = __db
    // Built once here and reused, so the insert SQL text is not rebuilt on every insert.
    this.__insertAdapterOfMarketItemEntity = object : EntityInsertAdapter<MarketItemEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL, so the database chooses the key; any other id is
      // stored as given. With OR REPLACE, a row whose id already exists is overwritten. For
      // example, id 0 adds a new row, and id 42 replaces row 42 with this entity. The column list
      // fixes the order that bind must follow.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `market_items` (`id`,`title`,`description`,`priceDzd`,`wilayaCode`,`wilayaName`,`category`,`sellerName`,`sellerPhone`,`unit`,`dateStr`,`isCached`,`cachedTimestamp`,`isFavorite`,`isUserCreated`,`quantity`,`reports`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binding indexes are 1-based and must match the column list above one for one: 1 is id, 17
      // is reports. Adding, removing or reordering a column means changing both the query and
      // these indexes.
      protected override fun bind(statement: SQLiteStatement, entity: MarketItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        statement.bindDouble(4, entity.priceDzd)
        // The Int code is widened to Long because integer binding takes a Long. The read path
        // narrows it back with toInt.
        statement.bindLong(5, entity.wilayaCode.toLong())
        statement.bindText(6, entity.wilayaName)
        statement.bindText(7, entity.category)
        statement.bindText(8, entity.sellerName)
        statement.bindText(9, entity.sellerPhone)
        statement.bindText(10, entity.unit)
        statement.bindText(11, entity.dateStr)
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true, and the isFavorite
        // = 1 and isUserCreated = 0 filters further down rely on this encoding.
        val _tmp: Int = if (entity.isCached) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        // Stored as a plain integer with no unit conversion, so whatever scale the caller uses is
        // kept as is.
        statement.bindLong(13, entity.cachedTimestamp)
        val _tmp_1: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isUserCreated) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        // Quantity is a Double, like priceDzd, so fractional amounts such as 1.5 are stored as
        // they are.
        statement.bindDouble(16, entity.quantity)
        // Int widened to Long for binding. Reads narrow it back with toInt.
        statement.bindLong(17, entity.reports.toLong())
      }
    }
  }

  /**
   * Runs as a writable transaction (isReadOnly false, inTransaction true). It returns the row id
   * reported by insertAndReturnId, which is the key the database chose when the entity's id was 0.
   */
  public override suspend fun insertItem(item: MarketItemEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfMarketItemEntity.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * The whole list is inserted in one transaction, so a failure on any item rolls back the items
   * already written in this call. An empty list writes nothing. Duplicate ids in the list leave
   * the last one stored, because of OR REPLACE.
   */
  public override suspend fun insertAll(items: List<MarketItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMarketItemEntity.insert(_connection, items)
  }

  /**
   * Emits every row, newest id first. A new list is emitted whenever market_items is changed
   * through this database, including by the write methods in this class.
   */
  public override fun getAllItems(): Flow<List<MarketItemEntity>> {
    val _sql: String = "SELECT * FROM market_items ORDER BY id DESC"
    // The false means the query is not wrapped in a transaction. The array names the table whose
    // changes trigger a re-query.
    return createFlow(__db, false, arrayOf("market_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or row read throws, so a
      // failed run does not leave the statement open.
      try {
        // Indexes are looked up by name once per run, before the row loop. A column missing from
        // the result makes getColumnIndexOrThrow throw instead of reading the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSellerName: Int = getColumnIndexOrThrow(_stmt, "sellerName")
        val _columnIndexOfSellerPhone: Int = getColumnIndexOrThrow(_stmt, "sellerPhone")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
        val _columnIndexOfCachedTimestamp: Int = getColumnIndexOrThrow(_stmt, "cachedTimestamp")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsUserCreated: Int = getColumnIndexOrThrow(_stmt, "isUserCreated")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<MarketItemEntity> = mutableListOf()
        // step() advances one row at a time and returns false after the last one, so an empty
        // table gives an empty list rather than an error.
        while (_stmt.step()) {
          val _item: MarketItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpWilayaCode: Int
          // Read as Long and narrowed to Int, the reverse of the bind step.
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSellerName: String
          _tmpSellerName = _stmt.getText(_columnIndexOfSellerName)
          val _tmpSellerPhone: String
          _tmpSellerPhone = _stmt.getText(_columnIndexOfSellerPhone)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsCached: Boolean
          val _tmp: Int
          // Any nonzero stored value becomes true. For example, 1 or 2 reads as true and 0 as
          // false.
          _tmp = _stmt.getLong(_columnIndexOfIsCached).toInt()
          _tmpIsCached = _tmp != 0
          val _tmpCachedTimestamp: Long
          _tmpCachedTimestamp = _stmt.getLong(_columnIndexOfCachedTimestamp)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsUserCreated: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUserCreated).toInt()
          _tmpIsUserCreated = _tmp_2 != 0
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          // Arguments are positional. Their order must match the MarketItemEntity constructor's
          // parameter order, otherwise same-typed fields such as title and description would be
          // swapped without any error.
          _item = MarketItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpPriceDzd,_tmpWilayaCode,_tmpWilayaName,_tmpCategory,_tmpSellerName,_tmpSellerPhone,_tmpUnit,_tmpDateStr,_tmpIsCached,_tmpCachedTimestamp,_tmpIsFavorite,_tmpIsUserCreated,_tmpQuantity,_tmpReports)
          _result.add(_item)
        }
        // This list is the value the Flow emits for this run. Each run builds a fresh list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps only rows whose category equals the argument exactly, newest id first. A category with
   * no rows emits an empty list. Rows are copied into entities the same way as in getAllItems.
   */
  public override fun getItemsByCategory(category: String): Flow<List<MarketItemEntity>> {
    val _sql: String = "SELECT * FROM market_items WHERE category = ? ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("market_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound by index 1 instead of being put into the SQL text, so the category value is never
        // parsed as SQL.
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSellerName: Int = getColumnIndexOrThrow(_stmt, "sellerName")
        val _columnIndexOfSellerPhone: Int = getColumnIndexOrThrow(_stmt, "sellerPhone")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
        val _columnIndexOfCachedTimestamp: Int = getColumnIndexOrThrow(_stmt, "cachedTimestamp")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsUserCreated: Int = getColumnIndexOrThrow(_stmt, "isUserCreated")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<MarketItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MarketItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpWilayaCode: Int
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSellerName: String
          _tmpSellerName = _stmt.getText(_columnIndexOfSellerName)
          val _tmpSellerPhone: String
          _tmpSellerPhone = _stmt.getText(_columnIndexOfSellerPhone)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsCached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCached).toInt()
          _tmpIsCached = _tmp != 0
          val _tmpCachedTimestamp: Long
          _tmpCachedTimestamp = _stmt.getLong(_columnIndexOfCachedTimestamp)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsUserCreated: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUserCreated).toInt()
          _tmpIsUserCreated = _tmp_2 != 0
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = MarketItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpPriceDzd,_tmpWilayaCode,_tmpWilayaName,_tmpCategory,_tmpSellerName,_tmpSellerPhone,_tmpUnit,_tmpDateStr,_tmpIsCached,_tmpCachedTimestamp,_tmpIsFavorite,_tmpIsUserCreated,_tmpQuantity,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps only rows whose wilayaCode equals the argument, newest id first. The row-to-entity
   * copying is the same as in getAllItems.
   */
  public override fun getItemsByWilaya(wilayaCode: Int): Flow<List<MarketItemEntity>> {
    val _sql: String = "SELECT * FROM market_items WHERE wilayaCode = ? ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("market_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int argument is widened to Long to match how insert stored the code, so the equality
        // comparison matches.
        _stmt.bindLong(_argIndex, wilayaCode.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSellerName: Int = getColumnIndexOrThrow(_stmt, "sellerName")
        val _columnIndexOfSellerPhone: Int = getColumnIndexOrThrow(_stmt, "sellerPhone")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
        val _columnIndexOfCachedTimestamp: Int = getColumnIndexOrThrow(_stmt, "cachedTimestamp")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsUserCreated: Int = getColumnIndexOrThrow(_stmt, "isUserCreated")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<MarketItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MarketItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpWilayaCode: Int
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSellerName: String
          _tmpSellerName = _stmt.getText(_columnIndexOfSellerName)
          val _tmpSellerPhone: String
          _tmpSellerPhone = _stmt.getText(_columnIndexOfSellerPhone)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsCached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCached).toInt()
          _tmpIsCached = _tmp != 0
          val _tmpCachedTimestamp: Long
          _tmpCachedTimestamp = _stmt.getLong(_columnIndexOfCachedTimestamp)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsUserCreated: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUserCreated).toInt()
          _tmpIsUserCreated = _tmp_2 != 0
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = MarketItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpPriceDzd,_tmpWilayaCode,_tmpWilayaName,_tmpCategory,_tmpSellerName,_tmpSellerPhone,_tmpUnit,_tmpDateStr,_tmpIsCached,_tmpCachedTimestamp,_tmpIsFavorite,_tmpIsUserCreated,_tmpQuantity,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps rows whose isFavorite is exactly 1. This matches the 1 written by the insert adapter and
   * by setFavorite, newest id first.
   */
  public override fun getFavoriteItems(): Flow<List<MarketItemEntity>> {
    val _sql: String = "SELECT * FROM market_items WHERE isFavorite = 1 ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("market_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSellerName: Int = getColumnIndexOrThrow(_stmt, "sellerName")
        val _columnIndexOfSellerPhone: Int = getColumnIndexOrThrow(_stmt, "sellerPhone")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
        val _columnIndexOfCachedTimestamp: Int = getColumnIndexOrThrow(_stmt, "cachedTimestamp")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsUserCreated: Int = getColumnIndexOrThrow(_stmt, "isUserCreated")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<MarketItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MarketItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpWilayaCode: Int
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSellerName: String
          _tmpSellerName = _stmt.getText(_columnIndexOfSellerName)
          val _tmpSellerPhone: String
          _tmpSellerPhone = _stmt.getText(_columnIndexOfSellerPhone)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsCached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCached).toInt()
          _tmpIsCached = _tmp != 0
          val _tmpCachedTimestamp: Long
          _tmpCachedTimestamp = _stmt.getLong(_columnIndexOfCachedTimestamp)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsUserCreated: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUserCreated).toInt()
          _tmpIsUserCreated = _tmp_2 != 0
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = MarketItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpPriceDzd,_tmpWilayaCode,_tmpWilayaName,_tmpCategory,_tmpSellerName,_tmpSellerPhone,_tmpUnit,_tmpDateStr,_tmpIsCached,_tmpCachedTimestamp,_tmpIsFavorite,_tmpIsUserCreated,_tmpQuantity,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches rows whose title or description contains the query anywhere, newest id first. The
   * query is wrapped as '%' || query || '%', so "oil" matches "olive oil". Any % or _ inside the
   * query also act as wildcards. An empty query gives '%%', which matches every row whose title or
   * description is not NULL.
   */
  public override fun searchMarketItems(query: String): Flow<List<MarketItemEntity>> {
    val _sql: String =
        "SELECT * FROM market_items WHERE title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("market_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The SQL has two placeholders, one for title and one for description, so the same query
        // string is bound to both index 1 and index 2.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceDzd: Int = getColumnIndexOrThrow(_stmt, "priceDzd")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSellerName: Int = getColumnIndexOrThrow(_stmt, "sellerName")
        val _columnIndexOfSellerPhone: Int = getColumnIndexOrThrow(_stmt, "sellerPhone")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_stmt, "dateStr")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
        val _columnIndexOfCachedTimestamp: Int = getColumnIndexOrThrow(_stmt, "cachedTimestamp")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsUserCreated: Int = getColumnIndexOrThrow(_stmt, "isUserCreated")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfReports: Int = getColumnIndexOrThrow(_stmt, "reports")
        val _result: MutableList<MarketItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MarketItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceDzd: Double
          _tmpPriceDzd = _stmt.getDouble(_columnIndexOfPriceDzd)
          val _tmpWilayaCode: Int
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSellerName: String
          _tmpSellerName = _stmt.getText(_columnIndexOfSellerName)
          val _tmpSellerPhone: String
          _tmpSellerPhone = _stmt.getText(_columnIndexOfSellerPhone)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDateStr: String
          _tmpDateStr = _stmt.getText(_columnIndexOfDateStr)
          val _tmpIsCached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCached).toInt()
          _tmpIsCached = _tmp != 0
          val _tmpCachedTimestamp: Long
          _tmpCachedTimestamp = _stmt.getLong(_columnIndexOfCachedTimestamp)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsUserCreated: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUserCreated).toInt()
          _tmpIsUserCreated = _tmp_2 != 0
          val _tmpQuantity: Double
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
          val _tmpReports: Int
          _tmpReports = _stmt.getLong(_columnIndexOfReports).toInt()
          _item = MarketItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpPriceDzd,_tmpWilayaCode,_tmpWilayaName,_tmpCategory,_tmpSellerName,_tmpSellerPhone,_tmpUnit,_tmpDateStr,_tmpIsCached,_tmpCachedTimestamp,_tmpIsFavorite,_tmpIsUserCreated,_tmpQuantity,_tmpReports)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row, including user-created and favorite items. Open Flows then emit empty
   * lists.
   */
  public override suspend fun clearAll() {
    val _sql: String = "DELETE FROM market_items"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step() runs the whole statement.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes 1 or 0 into isFavorite for the row with this id, in a writable transaction. An id that
   * matches no row changes nothing and raises no error.
   */
  public override suspend fun setFavorite(id: Long, isFavorite: Boolean) {
    val _sql: String = "UPDATE market_items SET isFavorite = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same 1 or 0 encoding as the insert adapter, so getFavoriteItems' isFavorite = 1
        // filter sees the change.
        val _tmp: Int = if (isFavorite) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row with this id, if there is one. A missing id leaves the table unchanged and
   * does not throw.
   */
  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM market_items WHERE id = ?"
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

  /**
   * Deletes only rows whose isUserCreated is stored as 0, which are the entities inserted with
   * isUserCreated false. Rows stored with 1 stay, whatever their isCached or isFavorite values, so
   * a favorite that was not user-created is deleted too.
   */
  public override suspend fun clearCache() {
    val _sql: String = "DELETE FROM market_items WHERE isUserCreated = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every entity field binds directly as text, integer or real, so
     * no type converter class is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
