/*
 * Holds the signed-in user as a replayed shared flow and keeps sync, the active-session preference
 * and the hashed analytics email in step with it. Construction loads any stored session,
 * startUserSession reloads it and endUserSession tears it down. All three run on one
 * single-parallelism dispatcher, so their steps never interleave.
 */
package com.tallerio.application.data.managers

import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.EmailHasher
import com.cyvodex.ad.SessionUser
import com.cyvodex.ad.UserDataProvider
import com.cyvodex.ad.UserPreferencesManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserSessionManager @Inject constructor(
   private val dispatchersProvider: DispatchersProvider,
   private val syncManager: SyncManager,
   private val userDataProvider: UserDataProvider,
   private val userPreferencesManager: UserPreferencesManager
) : Manager(dispatchersProvider) {

    /**
     * replay = 1 keeps the latest session or null, so new collectors and the replayCache read in
     * endUserSession both see the current state.
     */
    private val sessionChannel = MutableSharedFlow<SessionUser?>(replay = 1, extraBufferCapacity = 1)
    val sessionFlow: SharedFlow<SessionUser?> = sessionChannel.asSharedFlow()

    // Single-lane dispatcher so session start/end operations run one at a time.
    private val dispatcher: CoroutineDispatcher = dispatchersProvider.backgroundDispatcher().limitedParallelism(1)

    init {
        launch(dispatcher) {
            initSession()
        }
    }

    private fun storeSession(session: SessionUser) {
        sessionChannel.tryEmit(session)
        syncManager.startSync(session)
    }

    private suspend fun initSession() {
        withContext(dispatcher) {
            val session = userDataProvider.getSession()
            if (session != null) {
                applySession(session)
            } else {
                // Emitting null gives collectors a definite signed-out state instead of leaving
                // the replay cache empty.
                sessionChannel.tryEmit(null)
            }
        }
    }

    private fun applySession(session: SessionUser) {
        storeSession(session)
        userPreferencesManager.setSessionActive(true)
        // Analytics is updated only when the session has a non-null email, and it receives only a
        // hash of it.
        session.email?.let { AppAnalytics.setHashedUserEmail(EmailHasher.hash(it)) }
    }

    fun endUserSession() {
        launch(dispatcher) {
            // This read happens before the null emit below, so stopSync gets the outgoing user's
            // id, or null if no session was ever published.
            val sessionUser = sessionChannel.replayCache.firstOrNull()
            syncManager.stopSync(sessionUser?.userId)
            userDataProvider.clear()
            userPreferencesManager.setSessionActive(false)
            sessionChannel.tryEmit(null)
        }
    }

    fun startUserSession() {
        launch(dispatcher) {
            val session = userDataProvider.getSession()
            // A missing stored session changes nothing here, and unlike startup no null is
            // emitted.
            if (session != null) {
                applySession(session)
            }
        }
    }
}
