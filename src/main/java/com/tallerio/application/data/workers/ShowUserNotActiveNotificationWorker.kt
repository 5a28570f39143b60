/*
 * WorkManager job, built by Hilt with an injected notifications manager, that reads a day count
 * and a message from its input data under the companion keys and asks the manager to show an
 * inactivity notification.
 */
package com.tallerio.application.data.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class ShowUserNotActiveNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val applicationNotificationsManager: ApplicationNotificationsManager
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val delayTimeDays = inputData.getInt(delayTimeDaysKey, 0)
        val messageText = inputData.getString(messageTextKey) ?: return Result.failure()

        // An absent day count reads as 0; that or an empty message ends in success without a
        // notification, so nothing is retried.
        if (delayTimeDays == 0 || messageText.isEmpty()) return Result.success()

        applicationNotificationsManager.showUserInactivityNotification(delayTimeDays, messageText)

        return Result.success()
    }

    companion object {
        const val delayTimeDaysKey = "DELAY_TIME_DAYS"
        const val messageTextKey = "MESSAGE_TEXT"
    }
}
