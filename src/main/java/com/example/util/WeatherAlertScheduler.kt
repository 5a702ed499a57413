/*
 * Registers the weather check worker with WorkManager under two unique names. One is a repeating
 * job and the other a single immediate run, and both wait for a network connection.
 */
package com.example.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules the hourly background weather check via WorkManager. Two jobs, both requiring
 * a network connection:
 *  - a periodic 1-hour job, registered with ExistingPeriodicWorkPolicy.KEEP so repeated
 *    calls never schedule a duplicate;
 *  - one immediate run (replacing any pending one), so the check happens right away
 *    instead of waiting for the first periodic slot.
 */
object WeatherAlertScheduler {

    fun schedule(ctx: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // Runs only while connected.
            .build()

        val wm = WorkManager.getInstance(ctx)
        // KEEP leaves an existing periodic job and its timing unchanged, so calling schedule again
        // never resets the hourly cycle.
        wm.enqueueUniquePeriodicWork(
            "mirazad_weather_alerts",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WeatherAlertWorker>(1, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
        )
        // REPLACE cancels any pending one-off run under this name and enqueues a new one, so
        // repeated calls still leave at most one waiting run.
        wm.enqueueUniqueWork(
            "mirazad_weather_alerts_now",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<WeatherAlertWorker>()
                .setConstraints(constraints)
                .build()
        )
    }
}
