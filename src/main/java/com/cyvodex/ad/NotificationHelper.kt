package com.cyvodex.ad

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import com.tallerio.application.R
import com.tallerio.application.data.repositories.NotificationsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the notifications on screen in step with the user: opening the app clears the new-offers
 * notifications and their history, and switching notifications off removes the ones shown.
 */
@Singleton
class NotificationHelper @Inject constructor(
    private val notificationsRepository: NotificationsRepository,
    private val resources: Resources,
    @ApplicationContext private val applicationContext: Context,
    private val notificationManager: NotificationManager
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun setNotificationsMode(mode: String?) {
        if (mode == resources.getString(R.string.P7)) {
            notificationManager.cancelAll()
        }
    }

    fun onActivityResumed() {
        notificationManager.cancelAll()
        scope.launch { notificationsRepository.removeNewOffersHistory() }
    }
}
