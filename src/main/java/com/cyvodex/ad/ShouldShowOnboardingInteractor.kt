package com.cyvodex.ad

import com.tallerio.application.common.ResultInteractor
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * Onboarding (picking favourite stores) is shown while the stored flag asks for it and the user
 * has no favourite store yet.
 */
class ShouldShowOnboardingInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val userPreferencesManager: UserPreferencesManager,
    private val favouritesModule: FavouritesModule
) : ResultInteractor<Unit, Boolean>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override suspend fun doWork(params: Unit): Boolean =
        userPreferencesManager.shouldShowOnboarding() && !favouritesModule.hasFavourites()
}
