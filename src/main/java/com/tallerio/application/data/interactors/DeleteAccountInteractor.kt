/*
 * Deletes the signed-in Firebase account, then ends the local user session and records the
 * deletion in analytics. Any throw at any step is returned as a failed Result instead of escaping.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.ResultInteractor
import com.tallerio.application.data.managers.UserSessionManager
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await

class DeleteAccountInteractor @Inject constructor(
    private val dispatchers: DispatchersProvider,
    private val firebaseAuth: FirebaseAuth,
    private val userSessionManager: UserSessionManager
) : ResultInteractor<Unit, Result<Unit>>() {
    /**
     * A getter, so background() is asked again on every read.
     */
    override val dispatcher: CoroutineDispatcher get() = dispatchers.background()

    /**
     * The order matters. If the Firebase delete throws, for example because a recent sign-in is
     * required, the session stays open and nothing is tracked. With no current user, the safe
     * calls skip the delete and the session still ends.
     */
    override suspend fun doWork(params: Unit) = try {
        firebaseAuth.currentUser?.delete()?.await()
        userSessionManager.endUserSession()
        AppAnalytics.trackAccountDeleted()
        Result.success(Unit)
    } catch (cause: Throwable) {
        Result.failure(cause)
    }
}
