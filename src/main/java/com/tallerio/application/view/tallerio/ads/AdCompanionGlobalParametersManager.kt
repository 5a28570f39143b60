/*
 * Writes two entries into the Ad Companion global targeting parameters. The listType entry is the
 * lowercased list type from default shared preferences, and the histShop entry is a comma-joined
 * list of store entries from the statistics DAO. start() launches the DAO collection, registers
 * the preference listener, then writes the stored list type. Both paths end in
 * replaceGlobalParameter, which swaps out one key's entry in the shared global list.
 */
package com.tallerio.application.view.tallerio.ads

import android.content.Context
import android.content.SharedPreferences

import com.tallerio.application.R
import com.tallerio.application.data.managers.Manager
import kotlinx.coroutines.launch
import dagger.hilt.android.qualifiers.ApplicationContext
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Inject
import com.cyvodex.ad.StoreStatisticsDao
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.util.KeyValueString

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Keeps the Ad Companion global targeting parameters ([KeyValueString]) in sync with the store statistics
 * of the last [retentionDays] days and the selected list type.
 */
class AdCompanionGlobalParametersManager @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val storeStatisticsDao: StoreStatisticsDao,
    private val defaultSharedPreferences: SharedPreferences,
    @ApplicationContext private val context: Context
) : Manager(dispatchersProvider) {

    /**
     * Window for the store query: 183 × 86,400,000 = 15,811,200,000 ms back from the moment
     * observation starts.
     */
    private val retentionDays = 183L

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * unreferenced lambda could be collected and stop firing.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        when (key) {
            "pref_list_type" -> {
                val listType: String? = sharedPreferences.getString("pref_list_type", context.resources.getString(R.string.default_list_type))
                listType?.let {
                    replaceGlobalParameter("listType", it.lowercase())
                }
            }
        }
    }

    private fun readInitialListType() {
        val listType: String? = defaultSharedPreferences.getString("pref_list_type", context.resources.getString(R.string.default_list_type))
        listType?.let {
            replaceGlobalParameter("listType", it.lowercase())
        }
    }

    private fun registerPreferenceListener() {
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    private fun observeStoreStatistics() = launch {
        // Computed once when collection starts, so the window does not move forward while the flow
        // stays open.
        val startDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays)
        storeStatisticsDao
            .getStoresSince(startDate)
            .distinctUntilChanged()
            .collect(HistShopCollector())
    }

    /**
     * Synchronized because the collector coroutine and the preference listener can both call this,
     * and an unguarded read-copy-modify-write of the global list could lose one of two updates.
     */
    @Synchronized
    private fun replaceGlobalParameter(key: String, value: String) {
        val list = AdCompanion.getGlobalTargetingParameters()?.toMutableList() ?: mutableListOf()
        // Drop the previous entries of this key before adding the new one
        list.removeAll { it.data.startsWith(key) }
        list.add(KeyValueString.create(key, value))
        AdCompanion.setGlobalTargetingParameters(list)
    }

    fun start() {
        observeStoreStatistics()
        // Registering before the initial read means later changes reach the listener, while
        // readInitialListType covers the value already stored.
        registerPreferenceListener()
        readInitialListType()
    }

    private inner class HistShopCollector : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            // A value of ["a","b"] is sent as "a,b".
            replaceGlobalParameter("histShop", value.joinToString(","))
        }
    }
}
