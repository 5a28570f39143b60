/*
 * Keeps a signed-in user's account data in step with remote storage: favourites, hidden stores,
 * settings, shared shopping lists, location when a resource flag enables it, store statistics and
 * the messaging token. startSync starts every feature for one session, and stopSync cancels them
 * and resets their state. For each feature, a user id stored in preferencesManager marks whether
 * that user has already been synced on this device. When the stored id differs from the session's,
 * local data is pushed or applied first, and the id is then recorded. Each feature keeps one Job;
 * the start methods cancel the old job before launching a new one, so calling startSync again does
 * not stack collectors.
 */
package com.tallerio.application.data.managers

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessaging
import com.tallerio.application.R
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.PreferencesRepository
import com.tallerio.application.data.repositories.UserAccountRepository
import com.tallerio.application.data.workers.SyncStoreStatisticsWorker
import timber.log.Timber
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import com.cyvodex.ad.PreferencesManager
import com.cyvodex.ad.SessionUser
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

@Singleton
class SyncManager @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val userAccountRepository: UserAccountRepository,
    private val preferencesManager: PreferencesManager,
    private val preferencesRepository: PreferencesRepository,
    private val sharedPreferences: SharedPreferences,
    private val workManager: WorkManager,
    private val firebaseMessaging: FirebaseMessaging,
    private val resources: Resources
) : Manager(dispatchersProvider) {

    /**
     * One job per feature, each holding that feature's running remote collector; each is replaced
     * on start and cancelled on stop.
     */
    private var favoritesSyncJob: Job? = null
    private var hiddenStoresSyncJob: Job? = null
    private var settingsSyncJob: Job? = null
    private var shoppingListsSyncJob: Job? = null
    private var locationSyncJob: Job? = null
    private var storeStatisticsSyncJob: Job? = null
    private var pushStoreStatisticJob: Job? = null
    /**
     * Android keeps preference listeners only weakly, so this field is the strong reference that
     * keeps the listener alive and lets it be unregistered later.
     */
    private var preferenceChangeListener: PreferenceChangeListener? = null
    /**
     * The same tag is used to enqueue and to cancel, so all store statistics work can be cancelled
     * together.
     */
    private val workerTag = "syncStoreStatisticWorkerTag"

    /**
     * When the marker differs from the session user, local favourites are pushed first. Example:
     * marker "a", user "b": the push runs, the first successful emission goes to
     * applyFavouritesFromLocal, the marker becomes "b", and later emissions go to
     * applyFavouritesFromRemote.
     */
    private fun startFavoritesSync(userSession: SessionUser) {
        if (preferencesManager.favouritesUserId != userSession.userId) {
            userAccountRepository.pushFavouritesToRemote(userSession.userId)
        }

        favoritesSyncJob?.cancel()

        favoritesSyncJob = launch {
            userAccountRepository.sharedFavouritesFlow(userSession.userId).collect { result ->
                if (result is Result.Success) {
                    if (userSession.userId == preferencesManager.favouritesUserId) {
                        userAccountRepository.applyFavouritesFromRemote(result.value)
                    } else {
                        userAccountRepository.applyFavouritesFromLocal(result.value)
                    }

                    // Set only after a success has been applied, so a failed emission leaves the
                    // next success still on the local path.
                    preferencesManager.favouritesUserId = userSession.userId
                }
            }
        }
    }

    private fun clearFavoritesSync() {
        preferencesManager.favouritesUserId = ""
        favoritesSyncJob?.cancel()
    }

    /**
     * Same first-sync pattern as favourites, with its own marker and job.
     */
    private fun startHiddenStoresSync(userSession: SessionUser) {
        if (preferencesManager.hiddenStoresUserId != userSession.userId) {
            userAccountRepository.pushHiddenStoresToRemote(userSession.userId)
        }

        hiddenStoresSyncJob?.cancel()

        hiddenStoresSyncJob = launch {
            userAccountRepository.sharedHiddenStoresFlow(userSession.userId).collect { result ->
                if (result is Result.Success) {
                    if (userSession.userId == preferencesManager.hiddenStoresUserId) {
                        userAccountRepository.applyHiddenStoresFromRemote(result.value)
                    } else {
                        userAccountRepository.applyHiddenStoresFromLocal(result.value)
                    }

                    preferencesManager.hiddenStoresUserId = userSession.userId
                }
            }
        }
    }

    private fun clearHiddenStoresSync() {
        preferencesManager.hiddenStoresUserId = ""
        hiddenStoresSyncJob?.cancel()
    }

    /**
     * Unlike favourites, nothing is pushed before collecting; the first-sync decision is made when
     * the first successful emission arrives.
     */
    private fun startLocationSync(userSession: SessionUser) {
        locationSyncJob?.cancel()

        locationSyncJob = launch {
            userAccountRepository.sharedLocationFlow(userSession.userId).collect { result ->
                if (result is Result.Success) {
                    // An empty remote location is replaced by the local one on the first sync for this user
                    if (result.value.isNotEmpty()) {
                        userAccountRepository.saveLocationFromRemote(result.value)
                    } else if (preferencesManager.locationUserId != userSession.userId) {
                        userAccountRepository.pushLocationToRemoteOnFirstSync(userSession.userId)
                    } else {
                        userAccountRepository.saveLocationFromRemote(result.value)
                    }

                    preferencesManager.locationUserId = userSession.userId
                }
            }
        }
    }

    private fun clearLocationSync() {
        preferencesManager.locationUserId = ""
        locationSyncJob?.cancel()
    }

    private fun startSettingsSync(userSession: SessionUser) {
        // Removes the previous session's listener so only one listener, bound to the current
        // session, mirrors local changes.
        preferenceChangeListener?.let { sharedPreferences.unregisterOnSharedPreferenceChangeListener(it) }
        preferenceChangeListener = PreferenceChangeListener(
                userAccountRepository,
                userSession
        )

        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

        settingsSyncJob?.cancel()

        settingsSyncJob = launch {
            userAccountRepository.sharedSettingsFlow(userSession.userId).collect { result ->
                if (result is Result.Success) {
                    // Remote settings are applied on every successful emission, not only the
                    // first.
                    preferencesRepository.applyPreferencesFromRemote(result.value)

                    // On the first success for a new user, the remote keys are passed as the keys
                    // to leave out, and only the remaining local preferences are pushed. This
                    // keeps values already on the remote from being overwritten.
                    if (preferencesManager.settingsUserId != userSession.userId) {
                        val keysToRemove = result.value.keys.toList()
                        val preferencesToPush = preferencesRepository.getPreferencesExcludingRemote(keysToRemove)
                        userAccountRepository.pushSettingsToRemote(userSession.userId, preferencesToPush)
                        // The marker is updated only inside this branch, so the push runs once per
                        // user.
                        preferencesManager.settingsUserId = userSession.userId
                    }
                }
            }
        }
    }

    private fun stopSettingsSync() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        preferenceChangeListener = null

        preferencesManager.settingsUserId = ""
        settingsSyncJob?.cancel()
    }

    /**
     * runBlocking holds the caller until the first-sync push and marker update finish, so the
     * collector below starts only after local lists are on the remote.
     */
    private fun startShoppingListsSync(userSession: SessionUser) {
        // Local shared lists are pushed once per user before remote changes are observed
        runBlocking {
            if (preferencesManager.shoppingListsUserId != userSession.userId) {
                userAccountRepository.pushSharedShoppingListToRemoteOnFirstSync(userSession.userId)
                preferencesManager.shoppingListsUserId = userSession.userId
            }
        }

        shoppingListsSyncJob?.cancel()

        shoppingListsSyncJob = launch {
            userAccountRepository.sharedShoppingListsFlow(userSession.userId).collect { result ->
                if (result is Result.Success) {
                    // Lists on the remote are shared first, then any list absent from this
                    // emission stops being shared, so local sharing follows the remote set.
                    userAccountRepository.shareShoppingLists(result.value)
                    userAccountRepository.stopSharingShoppingListsNotPresentOnRemote(result.value)
                }
            }
        }
    }

    private fun clearShoppingListsSync() {
        preferencesManager.shoppingListsUserId = ""
        shoppingListsSyncJob?.cancel()
    }

    private fun enqueueStoreStatisticsWorker(userSession: SessionUser) {
        // Removes any earlier tagged request so repeated startSync calls leave a single periodic
        // request queued.
        workManager.cancelAllWorkByTag(workerTag)

        // The worker receives the session's user id under the key INPUT_KEY_USER_ID.
        val inputData = workDataOf("INPUT_KEY_USER_ID" to userSession.userId)

        // Repeats once a day for as long as the request stays enqueued.
        val request = PeriodicWorkRequestBuilder<SyncStoreStatisticsWorker>(1, TimeUnit.DAYS)
            .addTag(workerTag)
            .setInputData(inputData)
            .build()

        workManager.enqueue(request)
    }

    /**
     * Stops the periodic worker and any one-shot fetch or push still running.
     */
    private fun cancelStoreStatisticsSync() {
        workManager.cancelAllWorkByTag(workerTag)
        storeStatisticsSyncJob?.cancel()
        pushStoreStatisticJob?.cancel()
    }

    /**
     * One-shot fetch: a newer call cancels the older job. The isActive check skips saving if this
     * job was cancelled while the fetch ran.
     */
    fun syncStoreStatistics(userId: String) {
        storeStatisticsSyncJob?.cancel()
        storeStatisticsSyncJob = launch {
            val result = userAccountRepository.getStoreStatisticFromRemote(userId)
            if (result is Result.Success && isActive) {
                userAccountRepository.saveStoreStatisticFromRemote(result.value)
                // The push is launched in the manager's scope, not as a child, so the cancel()
                // after it ends only this fetch job.
                pushStoreStatisticToRemote(userId)
                cancel()
            }
        }
    }

    /**
     * The settings listener is registered before shopping lists block on their first-sync push.
     * Location sync starts only when the resource flag is true.
     */
    fun startSync(userSession: SessionUser) {
        Timber.d("UserAccountId: " + userSession.userId)

        startFavoritesSync(userSession)
        startHiddenStoresSync(userSession)
        startSettingsSync(userSession)
        startShoppingListsSync(userSession)

        if (resources.getBoolean(R.bool.location_sync_enabled)) {
            startLocationSync(userSession)
        }

        enqueueStoreStatisticsWorker(userSession)
        syncFirebaseMessagingToken(userSession)
    }

    /**
     * All features are cleared, including location even when its flag is off. The messaging token
     * is cleared only when a user id is given.
     */
    fun stopSync(userId: String?) {
        clearFavoritesSync()
        clearHiddenStoresSync()
        stopSettingsSync()
        clearShoppingListsSync()
        clearLocationSync()
        cancelStoreStatisticsSync()

        userId?.let { userAccountRepository.clearFirebaseMessagingToken(it) }
    }

    /**
     * The coroutine only registers the callback; the token is saved later, when the task completes
     * successfully.
     */
    fun syncFirebaseMessagingToken(userSession: SessionUser) {
        launch {
            firebaseMessaging.token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result

                    userAccountRepository.saveFirebaseMessagingToken(userSession.userId, token!!)
                }
            }
        }
    }

    /**
     * Replaces any earlier push job; on success, the value returned by the push is passed to the
     * success handler.
     */
    private fun pushStoreStatisticToRemote(userId: String) {
        pushStoreStatisticJob?.cancel()
        pushStoreStatisticJob = launch {
            val result = userAccountRepository.pushStoreStatisticsToRemote(userId)
            if (result is Result.Success) {
                userAccountRepository.onPushStoreStatisticToRemoteSuccess(result.value)
            }
        }
    }

    /**
     * Captures the session at registration, so changes are written under the user who was current
     * when sync started.
     */
    private class PreferenceChangeListener(
        val userAccountRepository: UserAccountRepository,
        val userSession: SessionUser
    ) : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            // Only app settings (keys starting with "pref") are mirrored to the remote account
            if (key?.isNotEmpty() == true && key.startsWith("pref")) {
                val value = sharedPreferences.all[key]

                // A removed key reads back as null and is not sent, so removals are not mirrored.
                if (value != null) {
                    userAccountRepository.setPreference(userSession.userId, key, value)
                }
            }
        }
    }
}
