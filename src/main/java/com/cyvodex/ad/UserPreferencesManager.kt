/*
 * Reads and writes flags and search filters in the injected SharedPreferences. Each setter commits
 * with apply(), so the new value can be read at once and is written to disk in the background.
 */
package com.cyvodex.ad

import android.content.SharedPreferences
import com.tallerio.application.view.search.SearchViewModel.FilterMode
import javax.inject.Inject
import javax.inject.Singleton

/** The user's app state kept in the default shared preferences. */
@Singleton
class UserPreferencesManager @Inject constructor(
    private val preferences: SharedPreferences
) {
    fun setShouldShowOnboarding(show: Boolean) = put(KEY_SHOW_ONBOARDING, show)
    /**
     * An absent key reads as false, so onboarding stays hidden until something sets it to true.
     */
    fun shouldShowOnboarding(): Boolean = preferences.getBoolean(KEY_SHOW_ONBOARDING, false)

    fun setSessionActive(active: Boolean) = put(KEY_SESSION_ACTIVE, active)

    fun isUserLoggedIn(): Boolean = preferences.getBoolean(KEY_SESSION_ACTIVE, false)

    /**
     * Writes the same key as setSessionActive, which is the key isUserLoggedIn reads.
     */
    fun setUserLoggedIn(loggedIn: Boolean) = setSessionActive(loggedIn)

    fun wasNotificationPermissionRequested(): Boolean =
        preferences.getBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, false)

    fun setNotificationPermissionRequested(requested: Boolean) =
        put(KEY_NOTIFICATION_PERMISSION_REQUESTED, requested)

    /** All stores until the user picks a filter. */
    fun getSearchFilters(): SearchFilters = SearchFilters(
        preferences.getString(KEY_SEARCH_FILTER_MODE, null)?.let { FilterMode.valueOf(it) } ?: FilterMode.FILTER_MODE_ALL,
        preferences.getStringSet(KEY_SEARCH_FILTER_STORES, emptySet()).orEmpty().sorted()
    )

    /**
     * Both values go in one edit, so they are stored together. Store names are kept as a set, so
     * duplicates and order are lost, and getSearchFilters returns them sorted.
     */
    fun setSearchFilters(filters: SearchFilters) {
        preferences.edit()
            .putString(KEY_SEARCH_FILTER_MODE, filters.filtersMode.name)
            .putStringSet(KEY_SEARCH_FILTER_STORES, filters.selectedStoresUsableNames.toSet())
            .apply()
    }

    private fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * Renaming a key leaves the value stored under the old name unread, so the next read returns
     * the default.
     */
    private companion object {
        const val KEY_SHOW_ONBOARDING = "should_show_onboarding"
        const val KEY_SESSION_ACTIVE = "user_session_active"
        const val KEY_NOTIFICATION_PERMISSION_REQUESTED = "notification_permission_requested"
        const val KEY_SEARCH_FILTER_MODE = "search_filter_mode"
        const val KEY_SEARCH_FILTER_STORES = "search_filter_stores"
    }
}
