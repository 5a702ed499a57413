package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserPreferencesDao_Impl(
  __db: RoomDatabase,
) : UserPreferencesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserPreferencesEntity: EntityInsertAdapter<UserPreferencesEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserPreferencesEntity = object : EntityInsertAdapter<UserPreferencesEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_preferences` (`id`,`languageCode`,`wilayaCode`,`wilayaName`,`farmerName`,`farmName`,`primaryCategory`,`notificationsEnabled`,`offlineModeStrict`,`lastSyncTimestamp`,`isLoggedIn`,`gmail`,`isEmailVerified`,`verificationCode`,`userRole`,`subscriptionPlan`,`subscriptionPriceDzd`,`subscriptionName`,`subscriptionExpiryDate`,`transporterOneTimeFeePaid`,`isAdmin`,`aiRequestsToday`,`lastAiRequestDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserPreferencesEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.languageCode)
        statement.bindLong(3, entity.wilayaCode.toLong())
        statement.bindText(4, entity.wilayaName)
        statement.bindText(5, entity.farmerName)
        statement.bindText(6, entity.farmName)
        statement.bindText(7, entity.primaryCategory)
        val _tmp: Int = if (entity.notificationsEnabled) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.offlineModeStrict) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindLong(10, entity.lastSyncTimestamp)
        val _tmp_2: Int = if (entity.isLoggedIn) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        statement.bindText(12, entity.gmail)
        val _tmp_3: Int = if (entity.isEmailVerified) 1 else 0
        statement.bindLong(13, _tmp_3.toLong())
        statement.bindText(14, entity.verificationCode)
        statement.bindText(15, entity.userRole)
        statement.bindText(16, entity.subscriptionPlan)
        statement.bindDouble(17, entity.subscriptionPriceDzd)
        statement.bindText(18, entity.subscriptionName)
        statement.bindText(19, entity.subscriptionExpiryDate)
        val _tmp_4: Int = if (entity.transporterOneTimeFeePaid) 1 else 0
        statement.bindLong(20, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(21, _tmp_5.toLong())
        statement.bindLong(22, entity.aiRequestsToday.toLong())
        statement.bindText(23, entity.lastAiRequestDate)
      }
    }
  }

  public override suspend fun insertOrUpdate(preferences: UserPreferencesEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserPreferencesEntity.insert(_connection, preferences)
  }

  public override fun getUserPreferences(): Flow<UserPreferencesEntity?> {
    val _sql: String = "SELECT * FROM user_preferences WHERE id = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("user_preferences")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfFarmerName: Int = getColumnIndexOrThrow(_stmt, "farmerName")
        val _columnIndexOfFarmName: Int = getColumnIndexOrThrow(_stmt, "farmName")
        val _columnIndexOfPrimaryCategory: Int = getColumnIndexOrThrow(_stmt, "primaryCategory")
        val _columnIndexOfNotificationsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "notificationsEnabled")
        val _columnIndexOfOfflineModeStrict: Int = getColumnIndexOrThrow(_stmt, "offlineModeStrict")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastSyncTimestamp")
        val _columnIndexOfIsLoggedIn: Int = getColumnIndexOrThrow(_stmt, "isLoggedIn")
        val _columnIndexOfGmail: Int = getColumnIndexOrThrow(_stmt, "gmail")
        val _columnIndexOfIsEmailVerified: Int = getColumnIndexOrThrow(_stmt, "isEmailVerified")
        val _columnIndexOfVerificationCode: Int = getColumnIndexOrThrow(_stmt, "verificationCode")
        val _columnIndexOfUserRole: Int = getColumnIndexOrThrow(_stmt, "userRole")
        val _columnIndexOfSubscriptionPlan: Int = getColumnIndexOrThrow(_stmt, "subscriptionPlan")
        val _columnIndexOfSubscriptionPriceDzd: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionPriceDzd")
        val _columnIndexOfSubscriptionName: Int = getColumnIndexOrThrow(_stmt, "subscriptionName")
        val _columnIndexOfSubscriptionExpiryDate: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionExpiryDate")
        val _columnIndexOfTransporterOneTimeFeePaid: Int = getColumnIndexOrThrow(_stmt,
            "transporterOneTimeFeePaid")
        val _columnIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt, "isAdmin")
        val _columnIndexOfAiRequestsToday: Int = getColumnIndexOrThrow(_stmt, "aiRequestsToday")
        val _columnIndexOfLastAiRequestDate: Int = getColumnIndexOrThrow(_stmt, "lastAiRequestDate")
        val _result: UserPreferencesEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
          val _tmpWilayaCode: Int
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpFarmerName: String
          _tmpFarmerName = _stmt.getText(_columnIndexOfFarmerName)
          val _tmpFarmName: String
          _tmpFarmName = _stmt.getText(_columnIndexOfFarmName)
          val _tmpPrimaryCategory: String
          _tmpPrimaryCategory = _stmt.getText(_columnIndexOfPrimaryCategory)
          val _tmpNotificationsEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNotificationsEnabled).toInt()
          _tmpNotificationsEnabled = _tmp != 0
          val _tmpOfflineModeStrict: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOfflineModeStrict).toInt()
          _tmpOfflineModeStrict = _tmp_1 != 0
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpIsLoggedIn: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLoggedIn).toInt()
          _tmpIsLoggedIn = _tmp_2 != 0
          val _tmpGmail: String
          _tmpGmail = _stmt.getText(_columnIndexOfGmail)
          val _tmpIsEmailVerified: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsEmailVerified).toInt()
          _tmpIsEmailVerified = _tmp_3 != 0
          val _tmpVerificationCode: String
          _tmpVerificationCode = _stmt.getText(_columnIndexOfVerificationCode)
          val _tmpUserRole: String
          _tmpUserRole = _stmt.getText(_columnIndexOfUserRole)
          val _tmpSubscriptionPlan: String
          _tmpSubscriptionPlan = _stmt.getText(_columnIndexOfSubscriptionPlan)
          val _tmpSubscriptionPriceDzd: Double
          _tmpSubscriptionPriceDzd = _stmt.getDouble(_columnIndexOfSubscriptionPriceDzd)
          val _tmpSubscriptionName: String
          _tmpSubscriptionName = _stmt.getText(_columnIndexOfSubscriptionName)
          val _tmpSubscriptionExpiryDate: String
          _tmpSubscriptionExpiryDate = _stmt.getText(_columnIndexOfSubscriptionExpiryDate)
          val _tmpTransporterOneTimeFeePaid: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfTransporterOneTimeFeePaid).toInt()
          _tmpTransporterOneTimeFeePaid = _tmp_4 != 0
          val _tmpIsAdmin: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsAdmin).toInt()
          _tmpIsAdmin = _tmp_5 != 0
          val _tmpAiRequestsToday: Int
          _tmpAiRequestsToday = _stmt.getLong(_columnIndexOfAiRequestsToday).toInt()
          val _tmpLastAiRequestDate: String
          _tmpLastAiRequestDate = _stmt.getText(_columnIndexOfLastAiRequestDate)
          _result = UserPreferencesEntity(_tmpId,_tmpLanguageCode,_tmpWilayaCode,_tmpWilayaName,_tmpFarmerName,_tmpFarmName,_tmpPrimaryCategory,_tmpNotificationsEnabled,_tmpOfflineModeStrict,_tmpLastSyncTimestamp,_tmpIsLoggedIn,_tmpGmail,_tmpIsEmailVerified,_tmpVerificationCode,_tmpUserRole,_tmpSubscriptionPlan,_tmpSubscriptionPriceDzd,_tmpSubscriptionName,_tmpSubscriptionExpiryDate,_tmpTransporterOneTimeFeePaid,_tmpIsAdmin,_tmpAiRequestsToday,_tmpLastAiRequestDate)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPreferencesSync(): UserPreferencesEntity? {
    val _sql: String = "SELECT * FROM user_preferences WHERE id = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
        val _columnIndexOfWilayaCode: Int = getColumnIndexOrThrow(_stmt, "wilayaCode")
        val _columnIndexOfWilayaName: Int = getColumnIndexOrThrow(_stmt, "wilayaName")
        val _columnIndexOfFarmerName: Int = getColumnIndexOrThrow(_stmt, "farmerName")
        val _columnIndexOfFarmName: Int = getColumnIndexOrThrow(_stmt, "farmName")
        val _columnIndexOfPrimaryCategory: Int = getColumnIndexOrThrow(_stmt, "primaryCategory")
        val _columnIndexOfNotificationsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "notificationsEnabled")
        val _columnIndexOfOfflineModeStrict: Int = getColumnIndexOrThrow(_stmt, "offlineModeStrict")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastSyncTimestamp")
        val _columnIndexOfIsLoggedIn: Int = getColumnIndexOrThrow(_stmt, "isLoggedIn")
        val _columnIndexOfGmail: Int = getColumnIndexOrThrow(_stmt, "gmail")
        val _columnIndexOfIsEmailVerified: Int = getColumnIndexOrThrow(_stmt, "isEmailVerified")
        val _columnIndexOfVerificationCode: Int = getColumnIndexOrThrow(_stmt, "verificationCode")
        val _columnIndexOfUserRole: Int = getColumnIndexOrThrow(_stmt, "userRole")
        val _columnIndexOfSubscriptionPlan: Int = getColumnIndexOrThrow(_stmt, "subscriptionPlan")
        val _columnIndexOfSubscriptionPriceDzd: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionPriceDzd")
        val _columnIndexOfSubscriptionName: Int = getColumnIndexOrThrow(_stmt, "subscriptionName")
        val _columnIndexOfSubscriptionExpiryDate: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionExpiryDate")
        val _columnIndexOfTransporterOneTimeFeePaid: Int = getColumnIndexOrThrow(_stmt,
            "transporterOneTimeFeePaid")
        val _columnIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt, "isAdmin")
        val _columnIndexOfAiRequestsToday: Int = getColumnIndexOrThrow(_stmt, "aiRequestsToday")
        val _columnIndexOfLastAiRequestDate: Int = getColumnIndexOrThrow(_stmt, "lastAiRequestDate")
        val _result: UserPreferencesEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
          val _tmpWilayaCode: Int
          _tmpWilayaCode = _stmt.getLong(_columnIndexOfWilayaCode).toInt()
          val _tmpWilayaName: String
          _tmpWilayaName = _stmt.getText(_columnIndexOfWilayaName)
          val _tmpFarmerName: String
          _tmpFarmerName = _stmt.getText(_columnIndexOfFarmerName)
          val _tmpFarmName: String
          _tmpFarmName = _stmt.getText(_columnIndexOfFarmName)
          val _tmpPrimaryCategory: String
          _tmpPrimaryCategory = _stmt.getText(_columnIndexOfPrimaryCategory)
          val _tmpNotificationsEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNotificationsEnabled).toInt()
          _tmpNotificationsEnabled = _tmp != 0
          val _tmpOfflineModeStrict: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOfflineModeStrict).toInt()
          _tmpOfflineModeStrict = _tmp_1 != 0
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpIsLoggedIn: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLoggedIn).toInt()
          _tmpIsLoggedIn = _tmp_2 != 0
          val _tmpGmail: String
          _tmpGmail = _stmt.getText(_columnIndexOfGmail)
          val _tmpIsEmailVerified: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsEmailVerified).toInt()
          _tmpIsEmailVerified = _tmp_3 != 0
          val _tmpVerificationCode: String
          _tmpVerificationCode = _stmt.getText(_columnIndexOfVerificationCode)
          val _tmpUserRole: String
          _tmpUserRole = _stmt.getText(_columnIndexOfUserRole)
          val _tmpSubscriptionPlan: String
          _tmpSubscriptionPlan = _stmt.getText(_columnIndexOfSubscriptionPlan)
          val _tmpSubscriptionPriceDzd: Double
          _tmpSubscriptionPriceDzd = _stmt.getDouble(_columnIndexOfSubscriptionPriceDzd)
          val _tmpSubscriptionName: String
          _tmpSubscriptionName = _stmt.getText(_columnIndexOfSubscriptionName)
          val _tmpSubscriptionExpiryDate: String
          _tmpSubscriptionExpiryDate = _stmt.getText(_columnIndexOfSubscriptionExpiryDate)
          val _tmpTransporterOneTimeFeePaid: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfTransporterOneTimeFeePaid).toInt()
          _tmpTransporterOneTimeFeePaid = _tmp_4 != 0
          val _tmpIsAdmin: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsAdmin).toInt()
          _tmpIsAdmin = _tmp_5 != 0
          val _tmpAiRequestsToday: Int
          _tmpAiRequestsToday = _stmt.getLong(_columnIndexOfAiRequestsToday).toInt()
          val _tmpLastAiRequestDate: String
          _tmpLastAiRequestDate = _stmt.getText(_columnIndexOfLastAiRequestDate)
          _result = UserPreferencesEntity(_tmpId,_tmpLanguageCode,_tmpWilayaCode,_tmpWilayaName,_tmpFarmerName,_tmpFarmName,_tmpPrimaryCategory,_tmpNotificationsEnabled,_tmpOfflineModeStrict,_tmpLastSyncTimestamp,_tmpIsLoggedIn,_tmpGmail,_tmpIsEmailVerified,_tmpVerificationCode,_tmpUserRole,_tmpSubscriptionPlan,_tmpSubscriptionPriceDzd,_tmpSubscriptionName,_tmpSubscriptionExpiryDate,_tmpTransporterOneTimeFeePaid,_tmpIsAdmin,_tmpAiRequestsToday,_tmpLastAiRequestDate)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLanguage(langCode: String) {
    val _sql: String = "UPDATE user_preferences SET languageCode = ? WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, langCode)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateWilaya(wilayaCode: Int, wilayaName: String) {
    val _sql: String = "UPDATE user_preferences SET wilayaCode = ?, wilayaName = ? WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, wilayaCode.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, wilayaName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateCategory(category: String) {
    val _sql: String = "UPDATE user_preferences SET primaryCategory = ? WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun startRegistration(
    gmail: String,
    role: String,
    code: String,
  ) {
    val _sql: String =
        "UPDATE user_preferences SET gmail = ?, userRole = ?, verificationCode = ?, isLoggedIn = 0, isEmailVerified = 0 WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, gmail)
        _argIndex = 2
        _stmt.bindText(_argIndex, role)
        _argIndex = 3
        _stmt.bindText(_argIndex, code)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun confirmEmailVerification() {
    val _sql: String = "UPDATE user_preferences SET isEmailVerified = 1, isLoggedIn = 1 WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateSubscription(
    plan: String,
    price: Double,
    name: String,
    expiry: String,
  ) {
    val _sql: String =
        "UPDATE user_preferences SET subscriptionPlan = ?, subscriptionPriceDzd = ?, subscriptionName = ?, subscriptionExpiryDate = ? WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, plan)
        _argIndex = 2
        _stmt.bindDouble(_argIndex, price)
        _argIndex = 3
        _stmt.bindText(_argIndex, name)
        _argIndex = 4
        _stmt.bindText(_argIndex, expiry)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateTransporterFeePaid(paid: Boolean) {
    val _sql: String = "UPDATE user_preferences SET transporterOneTimeFeePaid = ? WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (paid) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun logout() {
    val _sql: String = "UPDATE user_preferences SET isLoggedIn = 0 WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateAiQuota(count: Int, date: String) {
    val _sql: String = "UPDATE user_preferences SET aiRequestsToday = ?, lastAiRequestDate = ? WHERE id = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, count.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
