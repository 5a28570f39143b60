/*
 * Returns the stored in-app notification only while its id is not among the ids recorded as read,
 * and records ids as read, with both calls running on the IO dispatcher.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.notifications.InAppNotification
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.withContext

class InAppNotificationRepository @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val settingsModule: SettingsModule
) {

    /**
     * Yields null when no notification is stored, or when its id was already passed to
     * markInAppNotificationAsRead.
     */
    suspend fun getInAppNotification(): InAppNotification? = withContext(dispatchersProvider.io()) {
        settingsModule.getInAppNotification()
            ?.takeUnless { settingsModule.getInAppNotificationIds().contains(it.id) }
    }

    suspend fun markInAppNotificationAsRead(id: String) {
        withContext(dispatchersProvider.io()) {
            settingsModule.addInAppNotification(id)
        }
    }
}
