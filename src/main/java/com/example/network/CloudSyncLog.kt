/*
 * One table sync entry; id defaults to a fresh random UUID when none is passed.
 */
package com.example.network

import java.util.UUID

data class CloudSyncLog(
    val id: String = UUID.randomUUID().toString(),
    val tableName: String,
    val recordsCount: Int,           // مقدار الحزم التي رُفعت
    val operation: String,
    val timestamp: String,           // توقيت المزامنة
    val status: String
)
