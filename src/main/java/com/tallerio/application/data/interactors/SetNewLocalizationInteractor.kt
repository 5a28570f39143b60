/*
 * Saves a chosen localization locally and, when a session user is already available, also pushes
 * it to that user's remote account. The work runs as a CompletableInteractor, with doExecute doing
 * all of it.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.CompletableInteractor
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.repositories.UserAccountRepository
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SetNewLocalizationInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val userSessionManager: UserSessionManager,
    private val userAccountRepository: UserAccountRepository,
    private val localizationRepository: LocalizationRepository,
) : CompletableInteractor<LocalizationRepository.Localization>() {
    /**
     * doExecute runs on the work dispatcher rather than on the caller's thread.
     */
    override val dispatcher: CoroutineDispatcher = dispatchersProvider.workDispatcher()

    /**
     * The local save comes first, so if it throws, the remote push is never attempted. replayCache
     * reads only values already emitted and does not suspend, so if the session flow has replayed
     * nothing, the push is skipped rather than waiting for a user.
     */
    override suspend fun doExecute(localization: LocalizationRepository.Localization) {
        localizationRepository.setNewLocalization(localization)

        // Sync the new localization for the first signed-in user, if any
        userSessionManager.sessionFlow.replayCache.firstOrNull()?.let { user ->
            userAccountRepository.pushLocationToRemote(user.userId, localization)
        }
    }
}
