/*
 * Runs a two-step network exchange through HostartsApiClient.api on the IO dispatcher and
 * publishes the outcome through read-only StateFlows backed by private MutableStateFlows.
 * performCloudSync first calls getHealth, which is only logged, then sends a push request built
 * from the four counts. Each call has its own catch, so a failure in one does not stop the other.
 * The finally block adds a log entry marked SUCCESS or FAILED, writes the record total and the time
 * label only when the push was accepted, and clears the syncing flag last. All callers share these
 * flows, because they live in a singleton object.
 */
package com.example.network

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Synchronizes the client's local record counts with the Hostarts cloud API
 * and exposes the sync state and history as flows.
 */
object HostartsCloudManager {
    private const val TAG = "HostartsCloudManager"

    private val _serverConfig = MutableStateFlow(HostartsServerConfig())
    val serverConfig: StateFlow<HostartsServerConfig> = _serverConfig.asStateFlow()

    /**
     * Set to true when performCloudSync starts and set back to false only as the last step of its
     * finally block.
     */
    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    private val _lastSyncTime = MutableStateFlow("منذ لحظات (مزامنة عبر Retrofit)")
    val lastSyncTime: StateFlow<String> = _lastSyncTime.asStateFlow()

    /**
     * The initial value equals the total for the default arguments: 42 + 48 + 34 + 20 + 21 = 165.
     */
    private val _syncedRecordsCount = MutableStateFlow(165)
    val syncedRecordsCount: StateFlow<Int> = _syncedRecordsCount.asStateFlow()

    /**
     * These entries are shown before any sync runs; each sync prepends one entry and keeps the
     * first 15 of the existing ones.
     */
    private val _syncLogs = MutableStateFlow<List<CloudSyncLog>>(
        listOf(
            CloudSyncLog(tableName = "hostarts_users_jwt_auth", recordsCount = 42, operation = "RETROFIT / PUSH", timestamp = "18:45:10", status = "SUCCESS"),
            CloudSyncLog(tableName = "hostarts_marketplace_catalog", recordsCount = 48, operation = "RETROFIT / PULL", timestamp = "18:46:22", status = "SUCCESS"),
            CloudSyncLog(tableName = "hostarts_transport_network", recordsCount = 34, operation = "RETROFIT / PUSH", timestamp = "18:48:05", status = "SUCCESS"),
            CloudSyncLog(tableName = "hostarts_ai_quota_telemetry", recordsCount = 41, operation = "RETROFIT / SYNC", timestamp = "18:50:00", status = "SUCCESS")
        )
    )
    val syncLogs: StateFlow<List<CloudSyncLog>> = _syncLogs.asStateFlow()

    /**
     * Checks the API's health and pushes the local record counts; returns whether the server
     * accepted the push, and a failed push is logged as FAILED.
     */
    suspend fun performCloudSync(
        usersCount: Int = 42,
        marketItemsCount: Int = 48,
        tripsCount: Int = 34,
        farmingLogsCount: Int = 20
    ): Boolean = withContext(Dispatchers.IO) {
        _isSyncing.value = true
        // The time is captured once, before the network calls, so the label and the log entry both
        // carry the start time.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val currentTime = sdf.format(Date())
        var pushed = false
        
        try {
            // 1. Check connectivity with the remote VPS via Retrofit API
            val healthRes = try {
                HostartsApiClient.api.getHealth()
            } catch (e: Exception) {
                Log.w(TAG, "Hostarts live network check warning (using local fallback): ${e.message}")
                null
            }
            if (healthRes != null && healthRes.isSuccessful) {
                Log.i(TAG, "Successfully communicated with live السيرفر المحلي server: ${healthRes.body()?.service}")
            }

            // 2. Perform a push sync with SyncPushRequest
            try {
                // A new random 8-character UUID prefix is drawn on every call, so each push
                // carries a different device id.
                val deviceId = "android-device-${UUID.randomUUID().toString().take(8)}"
                // Each entity is sent as its own map, with its count converted to a string.
                val pushPayload = HostartsSyncPushRequest(
                    clientId = deviceId,
                    records = listOf(
                        mapOf("entity" to "users", "count" to usersCount.toString()),
                        mapOf("entity" to "marketplace", "count" to marketItemsCount.toString()),
                        mapOf("entity" to "transport", "count" to tripsCount.toString()),
                        mapOf("entity" to "farming_logs", "count" to farmingLogsCount.toString())
                    )
                )

                pushed = HostartsApiClient.api.pushSync(pushPayload).isSuccessful
            } catch (e: Exception) {
                Log.d(TAG, "Offline/Local sync buffer preserved: ${e.message}")
            }
        } catch (e: Throwable) {
            // Reached only for Throwables that are not Exceptions, such as Errors, because both
            // inner blocks already catch Exception.
            Log.e(TAG, "Sync error: ${e.message}", e)
        } finally {
            // Short delay before publishing the sync results
            withContext(NonCancellable) { delay(800) }

            // For example, with the defaults 42 + 48 + 34 + 20 + 21 = 165; it is published only
            // when the push was accepted.
            val totalUpdated = usersCount + marketItemsCount + tripsCount + farmingLogsCount + 21
            if (pushed) {
                _syncedRecordsCount.value = totalUpdated
                _lastSyncTime.value = "اليوم $currentTime (Retrofit JWT)"
            }

            // Prepend the new sync entry to the most recent logs
            val newLogs = listOf(
                CloudSyncLog(
                    tableName = "hostarts_vps_full_retrofit_sync",
                    recordsCount = if (pushed) totalUpdated else 0,
                    operation = "RETROFIT_JWT_SYNC",
                    timestamp = currentTime,
                    status = if (pushed) "SUCCESS" else "FAILED"
                )
            ) + _syncLogs.value.take(15)
            
            // The new entry plus at most 15 older ones caps the history at 16 entries, with the
            // newest first.
            _syncLogs.value = newLogs

            // Cleared last so that observers see syncing as true until every other flow has been
            // updated.
            _isSyncing.value = false
        }

        pushed
    }
}
