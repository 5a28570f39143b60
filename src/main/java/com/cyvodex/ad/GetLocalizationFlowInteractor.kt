package com.cyvodex.ad

import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.repositories.LocalizationRepository.Localization
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

/**
 * The saved localization as a flow: the current one first, then every change; null while none is
 * set.
 */
class GetLocalizationFlowInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val localizationRepository: LocalizationRepository
) : Interactor {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    fun execute(params: Unit): Flow<Localization?> =
        localizationRepository.getLocalizationAsFlow().flowOn(dispatcher)
}
