/*
 * The files the app writes for the signed-in owner: exported journals and payment receipts.
 */
package com.example.util

import android.content.Context
import java.io.File

object PrivateFiles {
    /** Deletes the owner's exports and receipts from the app's cache (at logout). */
    fun clear(context: Context) {
        listOf("exports", "receipts").forEach { File(context.cacheDir, it).deleteRecursively() }
    }
}
