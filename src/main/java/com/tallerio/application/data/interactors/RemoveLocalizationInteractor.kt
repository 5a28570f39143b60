/*
 * Removes the stored localization and then clears the location on the account of the first cached
 * session, if one exists. Runs on the IO dispatcher.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.CompletableInteractor
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.repositories.UserAccountRepository
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemoveLocalizationInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val userSessionManager: UserSessionManager,
    private val userAccountRepository: UserAccountRepository,
    private val localizationRepository: LocalizationRepository
) : CompletableInteractor<Unit>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override suspend fun doExecute(params: Unit) {
        localizationRepository.removeLocalization()
        // Reading replayCache takes a snapshot instead of collecting, so this never waits for a
        // session. When the cache is empty, only the local localization removal happens.
        userSessionManager.sessionFlow.replayCache.firstOrNull()?.also { session ->
            userAccountRepository.clearLocation(session.userId)
        }
    }
}
