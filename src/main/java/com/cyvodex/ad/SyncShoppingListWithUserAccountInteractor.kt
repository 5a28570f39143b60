/*
 * On the IO dispatcher, adds the shared shopping list identified by params to the current user's
 * account.
 */
package com.cyvodex.ad

import com.tallerio.application.common.CompletableInteractor
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.UserAccountRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SyncShoppingListWithUserAccountInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val userSessionManager: UserSessionManager,
    private val userAccountRepository: UserAccountRepository,
) : CompletableInteractor<String>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io

    override suspend fun doExecute(params: String) {
        // Reads only the first replayed session value without waiting, so if no user has been
        // emitted yet, nothing is added.
        userSessionManager.sessionFlow.replayCache.firstOrNull()?.let { user ->
            userAccountRepository.addSharedShoppingList(user.userId, params)
        }
    }
}
