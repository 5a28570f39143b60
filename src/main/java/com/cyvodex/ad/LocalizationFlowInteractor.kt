package com.cyvodex.ad

import com.tallerio.application.data.repositories.LocalizationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The user's saved localization, and each change of it; null while none is set.
 */
class LocalizationFlowInteractor @Inject constructor(
    private val localizationRepository: LocalizationRepository
) {
    operator fun invoke(params: Unit): Flow<LocalizationRepository.Localization?> =
        localizationRepository.getLocalizationAsFlow()
}
