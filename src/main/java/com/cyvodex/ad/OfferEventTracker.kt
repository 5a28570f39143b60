/*
 * Sends offer analytics events through the Kochava Tracker, each carrying the leaflet ID and store
 * name. Opening an offer always sends a base open_offer event, then may send one extra
 * level-specific event, chosen by a level read from PreferencesManager. Choosing a page sends a
 * single event. The injected singleton keeps no state of its own, so every call reads the level
 * afresh.
 */
package com.cyvodex.ad

import com.kochava.base.Tracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfferEventTracker @Inject constructor(
        private val preferencesManager: PreferencesManager
) {

    fun trackOfferOpened(leafletId: String, storeName: String) {
        // This is read before anything is sent, and only decides which extra event follows the
        // base one.
        val openOfferLevel = preferencesManager.getOpenOfferLevel()
        val openOffer = Tracker.Event(OPEN_OFFER)
                .addCustom(LEAFLET_ID, leafletId)
                .addCustom(STORE_NAME, storeName)
        Tracker.sendEvent(openOffer)

        // Only levels 10, 20, 30 and 100 produce a second event. Any other value, such as 15 or 0,
        // sends open_offer alone.
        when(openOfferLevel) {
            10 -> {
                Tracker.sendEvent(Tracker.Event(OPEN_OFFER_10)
                        .addCustom(LEAFLET_ID, leafletId)
                        .addCustom(STORE_NAME, storeName))
            }
            20 -> {
                Tracker.sendEvent(Tracker.Event(OPEN_OFFER_20)
                        .addCustom(LEAFLET_ID, leafletId)
                        .addCustom(STORE_NAME, storeName))
            }
            30 -> {
                Tracker.sendEvent(Tracker.Event(OPEN_OFFER_30)
                        .addCustom(LEAFLET_ID, leafletId)
                        .addCustom(STORE_NAME, storeName))
            }
            100 -> {
                Tracker.sendEvent(Tracker.Event(OPEN_OFFER_100)
                        .addCustom(LEAFLET_ID, leafletId)
                        .addCustom(STORE_NAME, storeName))
            }
        }
    }

    /**
     * No level lookup is done here, so exactly one choose_page event goes out per call.
     */
    fun trackPageChosen(leafletId: String, storeName: String) {
        Tracker.sendEvent(Tracker.Event(CHOOSE_PAGE)
                .addCustom(LEAFLET_ID, leafletId)
                .addCustom(STORE_NAME, storeName))
    }

    companion object {
        private const val OPEN_OFFER = "open_offer"
        private const val CHOOSE_PAGE = "choose_page"
        private const val OPEN_OFFER_10 = "open_offer_10"
        private const val OPEN_OFFER_20 = "open_offer_20"
        private const val OPEN_OFFER_30 = "open_offer_30"
        private const val OPEN_OFFER_100 = "open_offer_100"

        private const val LEAFLET_ID = "leafletId"
        private const val STORE_NAME = "storeName"
    }
}
