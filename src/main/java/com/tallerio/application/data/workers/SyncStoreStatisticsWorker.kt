/*
 * Synchronous WorkManager job, built by Hilt with an injected sync manager, that runs the store
 * statistics sync for the user id in its input data.
 */
package com.tallerio.application.data.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.tallerio.application.data.managers.SyncManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class SyncStoreStatisticsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val syncManager: SyncManager
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // With no id under userIdKey, the work fails without syncing.
        val userId = inputData.getString(userIdKey) ?: return Result.failure()

        syncManager.syncStoreStatistics(userId)

        return Result.success()
    }

    companion object {
        const val userIdKey = "INPUT_KEY_USER_ID"
    }
}
