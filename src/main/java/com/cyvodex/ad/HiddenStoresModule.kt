/*
 * Stores a hidden flag for each store as a Boolean entry in SharedPreferences. The key is the
 * store's usable name with every occurrence of the store_name_suffix string resource removed. The
 * methods that handle one store or name write only when the flag actually changes, and report each
 * change to AppAnalytics. The batch methods hideStores and syncWithRemote also emit the names they
 * changed on hiddenStoresFlow, which feeds hiddenStoresLiveData. The static instance is lateinit,
 * so install must run before it is read.
 */
package com.cyvodex.ad

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.models.Store
import kotlinx.coroutines.channels.BufferOverflow
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Hides given store from the ui. List of hidden stores persisted in the Shared Preferences.
 */
@Singleton
class HiddenStoresModule @Inject constructor(
    @Named("hidden_shared_prefs") val prefs: SharedPreferences,
    @ApplicationContext private val context: Context
) {

    companion object {
        const val HIDDEN_STORES_KEY = "moja_gazetka_hidden_stores_list"

        @JvmStatic
        lateinit var instance: HiddenStoresModule

        fun install(hiddenStoresModule: HiddenStoresModule) {
            instance = hiddenStoresModule
        }
    }

    /**
     * With a replay of one and DROP_OLDEST, tryEmit always succeeds by overwriting the previous
     * list, and a new collector receives only the latest list.
     */
    val hiddenStoresFlow: MutableSharedFlow<List<String>> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    val hiddenStoresLiveData: LiveData<List<String>> =
        hiddenStoresFlow.asLiveData()

    /**
     * Every true Boolean in the preferences file is listed, and keys set to false are skipped. The
     * names returned are the stripped keys, not the names that were passed in.
     */
    val hiddenStoreNames: List<String>
        get() {
            val hiddenStores = mutableListOf<String>()
            for ((key, value) in prefs.all) {
                if (value is Boolean && value) {
                    hiddenStores.add(key)
                }
            }

            return hiddenStores
        }

    fun hideStore(store: Store) {
        if (!prefs.getBoolean(storageKey(store), false)) {
            prefs.edit().putBoolean(storageKey(store), true).apply()

            AppAnalytics.trackStoreHidden(store.usableName)
        }
    }

    /**
     * Only names whose flag was not already set are emitted. For example, input [A, B] with A
     * already hidden emits [B]. The return value is the whole hidden list, not just the new names.
     */
    fun hideStores(hiddenStores: List<String>): List<String> {
        val newHiddenStores = hiddenStores
            .filter { hideByName(it) }
        if (newHiddenStores.isNotEmpty()) {
            hiddenStoresFlow.tryEmit(newHiddenStores)
        }
        return hiddenStoreNames
    }

    /**
     * Returns true only when the flag goes from absent or false to true. Analytics gets the name
     * as passed, while the key is the stripped name.
     */
    fun hideByName(storeUsableName: String) = if (!prefs.getBoolean(
            stripStoreSuffix(storeUsableName),
            false
        )
    ) {
        prefs.edit().putBoolean(stripStoreSuffix(storeUsableName), true).apply()
        AppAnalytics.trackStoreHidden(storeUsableName)
        true
    } else false

    /** @return store name to be used as shared preference key */
    private fun storageKey(store: Store) = stripStoreSuffix(store.usableName)

    private fun stripStoreSuffix(name: String): String {
        return name.replace(context.resources.getString(R.string.store_name_suffix), "")
    }

    fun isStoreHidden(store: Store): Boolean {
        return isNameHidden(store.usableName)
    }

    fun isNameHidden(storeUsableName: String): Boolean {
        return prefs.getBoolean(stripStoreSuffix(storeUsableName), false)
    }

    /**
     * Hides remote names that are not hidden locally and shows local keys that no remote name
     * strips to. For example, local [A] with remote [B] emits [B, A] and returns [B]. In the
     * emitted list, newly hidden names appear unstripped and newly shown keys appear stripped.
     */
    fun syncWithRemote(remoteHiddenStores: List<String>): List<String> {
        val changedListItems = mutableListOf<String>()
        // This is a snapshot taken before any edits, so a name repeated in the remote list is
        // added to changedListItems once for each time it appears.
        val localHiddenStores = hiddenStoreNames

        remoteHiddenStores.forEach { store ->
            if (!localHiddenStores.contains(stripStoreSuffix(store))) {
                hideByName(store)
                changedListItems.add(store) // item was newly hidden
            }
        }

        val toShow = localHiddenStores.filter { key -> remoteHiddenStores.none { stripStoreSuffix(it) == key } }
        toShow.forEach {
            changedListItems.add(it) // item was newly shown
            showStoreByName(it)
        }

        if (changedListItems.isNotEmpty()) {
            hiddenStoresFlow.tryEmit(changedListItems)
        }

        return hiddenStoreNames
    }

    /**
     * The key is set to false rather than removed, and hiddenStoreNames skips keys that are false.
     */
    fun showStore(store: Store) {
        if (prefs.getBoolean(storageKey(store), false)) {
            prefs.edit().putBoolean(storageKey(store), false).apply()
            AppAnalytics.trackStoreUnhidden(store.usableName)
        }
    }

    fun showStoreByName(name: String) {
        if (prefs.getBoolean(stripStoreSuffix(name), false)) {
            prefs.edit().putBoolean(stripStoreSuffix(name), false).apply()
            AppAnalytics.trackStoreUnhidden(name)
        }
    }

    /**
     * Clears isHidden on each flagged store from StoreCategorySorter and returns those stores.
     * Preferences and the flow are not touched, so a second call returns only stores flagged again
     * since the first.
     */
    fun takeFlaggedStores(): List<Store> {
        val flaggedStoreNames = mutableListOf<Store>()
        StoreCategorySorter.getInstance().sortedStores.forEach { store ->
            if (store.isHidden) {
                store.isHidden = false
                flaggedStoreNames.add(store)
            }
        }
        return flaggedStoreNames
    }
}
