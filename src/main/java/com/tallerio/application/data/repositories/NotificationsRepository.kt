/*
 * Turns a list of store names with new offers into one comma-separated string of normalized names,
 * filtered by the current sort label and by the favourite and hidden stores. Optionally, the
 * stores are first saved with a timestamp, and the result is widened to every store saved in the
 * last NEW_OFFERS_HISTORY_HOURS. removeNewOffersHistory clears that saved history. DAO work runs
 * on the IO dispatcher.
 */
package com.tallerio.application.data.repositories

import android.content.res.Resources
import com.tallerio.application.R
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.FavouritesModule
import com.cyvodex.ad.HiddenStoresModule
import javax.inject.Inject
import com.cyvodex.ad.NewOfferEntity
import com.cyvodex.ad.OffersDao
import javax.inject.Singleton
import com.cyvodex.ad.StoreNameNormalizer
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

@Singleton
class NotificationsRepository @Inject constructor(
    private val newOffersDao: OffersDao,
    private val favouritesModule: FavouritesModule,
    private val hiddenStoresModule: HiddenStoresModule,
    private val settingsModule: SettingsModule,
    private val resources: Resources,
    private val dispatchersProvider: DispatchersProvider
) {

    /**
     * Under the R.string.O7 label, a name must be a favourite and not hidden. Under R.string.N7,
     * it only has to be not hidden. Any other label yields an empty list, so parseNewOffers
     * returns an empty string.
     */
    private fun filterStoresByPreference(storeNames: List<String>) = when(settingsModule.getSortLabel()) {
        resources.getString(R.string.O7) -> {
            storeNames.filter { favouritesModule.isFavouriteName(it) && !hiddenStoresModule.isNameHidden(it) }
        }
        resources.getString(R.string.N7) -> {
            storeNames.filter { !hiddenStoresModule.isNameHidden(it) }
        }
        else -> emptyList()
    }

    suspend fun parseNewOffers(newOffersList: List<String>, usePreviousStores: Boolean = false): String {
        return withContext(dispatchersProvider.io()) {
            var filteredNewOffers = ""
            val currentTimestamp = System.currentTimeMillis()

            var storeNames = filterStoresByPreference(newOffersList)

            // Returning here also skips the insert, so nothing is recorded when no store passes
            // the filter.
            if (storeNames.isEmpty()) return@withContext filteredNewOffers

            val previousTimestamp = (currentTimestamp - TimeUnit.HOURS.toMillis(NEW_OFFERS_HISTORY_HOURS))

            if (usePreviousStores) {
                newOffersDao.insertAll(storeNames.map { NewOfferEntity(it, currentTimestamp) })
                // The result now covers every stored entry newer than the cutoff, not just this
                // batch. For example, a call at hour 20 includes stores saved from hour 8 onward.
                storeNames = newOffersDao.getSince(previousTimestamp).map { it.storeId }
            }

            // The filter runs again because stored names may have become hidden or stopped being
            // favourites since they were saved. Names are joined with ", ".
            filteredNewOffers = filterStoresByPreference(storeNames).joinToString { StoreNameNormalizer.normalizeStoreName(it) }

            filteredNewOffers
        }
    }

    suspend fun removeNewOffersHistory() {
        withContext(dispatchersProvider.io()) {
            newOffersDao.deleteAll()
        }
    }

    companion object {
        /**
         * The length of the window, in hours, used to compute the cutoff for saved new-offer
         * entries.
         */
        const val NEW_OFFERS_HISTORY_HOURS = 12L
    }
}
