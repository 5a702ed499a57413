/*
 * Forwards every sync state flow and the sync call to HostartsCloudManager, so callers of either
 * object see the same shared state.
 */
package com.example.network

import kotlinx.coroutines.flow.StateFlow

object SupabaseCloudManager {
    val serverConfig: StateFlow<HostartsServerConfig>
        get() = HostartsCloudManager.serverConfig
    val isSyncing: StateFlow<Boolean>
        get() = HostartsCloudManager.isSyncing
    val lastSyncTime: StateFlow<String>
        get() = HostartsCloudManager.lastSyncTime
    val syncedRecordsCount: StateFlow<Int>
        get() = HostartsCloudManager.syncedRecordsCount
    val syncLogs: StateFlow<List<CloudSyncLog>>
        get() = HostartsCloudManager.syncLogs

    /**
     * Defaults are passed through unchanged, so a call with no arguments syncs with these fixed
     * counts.
     */
    suspend fun performCloudSync(
        usersCount: Int = 38,
        marketItemsCount: Int = 42,
        tripsCount: Int = 29,
        farmingLogsCount: Int = 18
    ): Boolean {
        return HostartsCloudManager.performCloudSync(usersCount, marketItemsCount, tripsCount, farmingLogsCount)
    }
}
