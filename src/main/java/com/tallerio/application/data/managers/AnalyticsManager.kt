/*
 * Sends leaflet analytics events, each tagged with the user bucket from SettingsModule. Opens are
 * reported at once. The promotion event runs in a coroutine on this Manager scope, which defaults
 * to IO. It depends on the open counter read from PreferencesManager, the same object
 * resetPreferences resets.
 */
package com.tallerio.application.data.managers

import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.repositories.StoresStatisticsRepository
import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import com.cyvodex.ad.PreferencesManager
import javax.inject.Singleton
import kotlinx.coroutines.launch

@Singleton
class AnalyticsManager @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val preferencesManager: PreferencesManager,
    private val settingsModule: SettingsModule,
    private val storesStatisticsRepository: StoresStatisticsRepository
) : Manager(dispatchersProvider) {

    fun resetPreferences() {
        preferencesManager.reset()
    }

    fun trackLeafletOpened(leaflet: Leaflet) {
        AppAnalytics.trackLeafletHalfBrowsed(leaflet, settingsModule.userBucket)
    }

    // Reports the most used stores once the opened-leaflet counter reaches the threshold
    fun onLeafletOpened() {
        launch {
            // The check is equality, not greater-or-equal, so the event fires only when the count
            // is exactly 10. Calls at a count of 11 or more never send it.
            if (preferencesManager.leafletOpenCount() == openedEventId) {
                val mostUsedStores = storesStatisticsRepository.getMostUsedStores(openedEventId)
                AppAnalytics.trackPromotionViewed(openedEventName, mostUsedStores, settingsModule.userBucket)
            }
        }
    }

    companion object {

        /**
         * Used both as the count that triggers the event and as the argument passed to
         * getMostUsedStores.
         */
        private const val openedEventId = 10
        private const val openedEventName = "OO_10"
    }
}
