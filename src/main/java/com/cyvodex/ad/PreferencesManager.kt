package com.cyvodex.ad

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sync markers (the user each kind of data was last merged with, "" for none) and the open
 * counters, in the default shared preferences.
 */
@Singleton
class PreferencesManager @Inject constructor(
    private val preferences: SharedPreferences
) {
    var favouritesUserId: String
        get() = getString(KEY_FAVOURITES_USER_ID)
        set(value) = putString(KEY_FAVOURITES_USER_ID, value)

    var hiddenStoresUserId: String
        get() = getString(KEY_HIDDEN_STORES_USER_ID)
        set(value) = putString(KEY_HIDDEN_STORES_USER_ID, value)

    var locationUserId: String
        get() = getString(KEY_LOCATION_USER_ID)
        set(value) = putString(KEY_LOCATION_USER_ID, value)

    var settingsUserId: String
        get() = getString(KEY_SETTINGS_USER_ID)
        set(value) = putString(KEY_SETTINGS_USER_ID, value)

    var shoppingListsUserId: String
        get() = getString(KEY_SHOPPING_LISTS_USER_ID)
        set(value) = putString(KEY_SHOPPING_LISTS_USER_ID, value)

    /**
     * Counts one more opened leaflet and gives the new count.
     */
    fun leafletOpenCount(): Int = increment(KEY_LEAFLET_OPEN_COUNT)

    /**
     * Counts one more opened offer and gives the new count.
     */
    fun getOpenOfferLevel(): Int = increment(KEY_OPEN_OFFER_LEVEL)

    /**
     * Forgets the sync markers and the counters.
     */
    fun reset() {
        preferences.edit().apply { ALL_KEYS.forEach { remove(it) } }.apply()
    }

    private fun increment(key: String): Int {
        val count = preferences.getInt(key, 0) + 1
        preferences.edit().putInt(key, count).apply()
        return count
    }

    private fun getString(key: String): String = preferences.getString(key, "") ?: ""

    private fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    private companion object {
        const val KEY_FAVOURITES_USER_ID = "sync_favourites_user_id"
        const val KEY_HIDDEN_STORES_USER_ID = "sync_hidden_stores_user_id"
        const val KEY_LOCATION_USER_ID = "sync_location_user_id"
        const val KEY_SETTINGS_USER_ID = "sync_settings_user_id"
        const val KEY_SHOPPING_LISTS_USER_ID = "sync_shopping_lists_user_id"
        const val KEY_LEAFLET_OPEN_COUNT = "leaflet_open_count"
        const val KEY_OPEN_OFFER_LEVEL = "open_offer_level"
        val ALL_KEYS = listOf(
            KEY_FAVOURITES_USER_ID, KEY_HIDDEN_STORES_USER_ID, KEY_LOCATION_USER_ID, KEY_SETTINGS_USER_ID,
            KEY_SHOPPING_LISTS_USER_ID, KEY_LEAFLET_OPEN_COUNT, KEY_OPEN_OFFER_LEVEL
        )
    }
}
