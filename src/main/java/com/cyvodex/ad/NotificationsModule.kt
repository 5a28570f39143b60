package com.cyvodex.ad

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import androidx.preference.PreferenceManager
import com.tallerio.application.R
import com.tallerio.application.data.repositories.NotificationsRepository
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager.NotificationChannels
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Keeps the posted new-offers notification and the new-offers history in step with the user: the
 * notifications mode (preference R.string.Q7, R.string.P7 = none) and coming back to the app.
 */
@Singleton
class NotificationsModule @Inject constructor(
    private val notificationsRepository: NotificationsRepository,
    private val resources: Resources,
    @ApplicationContext private val context: Context,
    private val notificationManager: NotificationManager
) {
    private val scope = MainScope()

    /**
     * Applies the stored notifications mode once at start.
     */
    fun initialize() {
        setNotificationsMode(
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString(resources.getString(R.string.Q7), resources.getString(R.string.O7))
        )
    }

    /**
     * With notifications turned off, the posted new-offers notification and its history go.
     */
    fun setNotificationsMode(mode: String?) {
        if (mode == resources.getString(R.string.P7)) {
            scope.launch { clearNewOffers() }
        }
    }

    /**
     * The user is back in the app, so the new offers count as seen.
     */
    suspend fun onActivityResumed() {
        clearNewOffers()
    }

    private suspend fun clearNewOffers() {
        notificationManager.cancel(NotificationChannels.NEW_OFFERS_NOTIFICATION.notificationId())
        notificationsRepository.removeNewOffersHistory()
    }
}
