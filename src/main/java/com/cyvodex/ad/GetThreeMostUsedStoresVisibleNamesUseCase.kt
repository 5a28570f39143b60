package com.cyvodex.ad

import com.tallerio.application.data.repositories.StoresStatisticsRepository
import javax.inject.Inject

/**
 * Names of the three stores whose leaflets the user opened most, most opened first.
 */
class GetThreeMostUsedStoresVisibleNamesUseCase @Inject constructor(
    private val storesStatisticsRepository: StoresStatisticsRepository
) {
    suspend operator fun invoke(): List<String> =
        storesStatisticsRepository.getThreeMostUsedStoresVisibleNames()
}
