/*
 * Applies a remote key/value map onto SharedPreferences and exposes a flow that signals when any
 * stored value actually changed. Values that parse strictly as booleans are stored as booleans,
 * and all others as strings. A change to the theme key also applies the theme on the main
 * dispatcher. Callers can also read back local "pref" settings while leaving out the keys that
 * come from remote.
 */
package com.tallerio.application.data.repositories

import android.content.Context
import android.content.SharedPreferences
import com.tallerio.application.R
import dagger.hilt.android.qualifiers.ApplicationContext
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import javax.inject.Singleton
import com.cyvodex.ad.ThemeHelper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

@Singleton
class PreferencesRepository @Inject constructor(
    private val preferences: SharedPreferences,
    @ApplicationContext private val context: Context,
    private val dispatchersProvider: DispatchersProvider,
) {

    /**
     * A buffer of one with DROP_OLDEST lets tryEmit succeed without suspending, so bursts of
     * changes can reach collectors as a single signal.
     */
    private val preferenceChangeEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val preferenceChanges: SharedFlow<Unit> = preferenceChangeEvents.asSharedFlow()

    // writes only the values that differ from the stored ones and signals a change once
    suspend fun applyPreferencesFromRemote(data: Map<String, String>) {
        var wasAnyPreferenceChanged = false

        data.entries.forEach {
            // Only the exact lowercase strings "true" and "false" become booleans. Any other
            // value, such as "True", is stored as a string.
            val booleanValue = it.value.toBooleanStrictOrNull()

            if (booleanValue != null) {
                // A missing key maps to null, so a value is written the first time even if it
                // equals the getBoolean default.
                val currentValue = if (preferences.contains(it.key)) {
                    preferences.getBoolean(it.key, false)
                } else null

                if (currentValue != booleanValue) {
                    val editor = preferences.edit()
                    editor.putBoolean(it.key, booleanValue)
                    editor.apply()

                    wasAnyPreferenceChanged = true
                }
            } else {
                val currentValue = if (preferences.contains(it.key)) {
                    preferences.getString(it.key, null)
                } else null

                if (currentValue != it.value) {
                    val editor = preferences.edit()
                    editor.putString(it.key, it.value)
                    editor.apply()

                    if (it.key == context.resources.getString(R.string.t8)) {
                        // apply the theme after saving it to prefs
                        onThemePreferenceChange(it.value)
                    }

                    wasAnyPreferenceChanged = true
                }
            }
        }

        if (wasAnyPreferenceChanged) {
            // Emits at most once per call, however many keys changed, and not at all when every
            // value already matched.
            preferenceChangeEvents.tryEmit(Unit)
        }
    }

    // grab all "pref" settings except those that come from remote
    fun getPreferencesExcludingRemote(settingsFromRemote: List<String>): Map<String, Any> {
        // Null values are dropped so the non-null assertion below cannot fail. For example, with
        // ["prefA"] from remote, prefB is kept, while prefA and keys without the "pref" prefix are
        // dropped.
        return preferences.all.entries
            .filter { it.value != null && it.key.startsWith("pref") && !settingsFromRemote.contains(it.key) }
            .associate { it.key to it.value!! }
    }

    suspend fun onThemePreferenceChange(themeName: String) {
        // The caller suspends until the theme has been applied on the main dispatcher.
        withContext(dispatchersProvider.main()) {
            ThemeHelper.applyTheme(themeName)
        }
    }
}
