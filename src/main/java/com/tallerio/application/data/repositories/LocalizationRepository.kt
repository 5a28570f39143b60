/*
 * Keeps the saved location in LocalizationDao and converts between LocalizationEntity and the
 * Localization model in both directions. The suspend read, write and clear calls switch to the IO
 * dispatcher, while the observed flow is mapped with no dispatcher switch. Saving a location also
 * reports its full address to analytics. matchesZipCodes checks a location's postal prefix against
 * a packed list of two-character prefixes.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.LocalizationDao
import com.cyvodex.ad.LocalizationEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class LocalizationRepository @Inject constructor(
    private val localizationDao: LocalizationDao,
    private val dispatchersProvider: DispatchersProvider
) {

    // zipCodes is a concatenation of two-character postal code prefixes; "al" matches every location
    fun matchesZipCodes(localization: Localization?, zipCodes: String): Boolean {
        // With no location, or with the "al" marker, every zip list counts as a match.
        if (localization == null || zipCodes == ALL_ZIP_CODES) {
            return true
        }
        // A postal code shorter than two characters, such as "7", never equals a two-character
        // chunk, so it matches nothing.
        val zipCode = localization.postalCode.take(2)
        var codesString = zipCodes
        // Walks the list two characters at a time. For "751369" it checks "75", "13" and "69", and
        // a trailing odd character is ignored. Postal code "13008" gives "13", which matches the
        // second chunk and returns true.
        while (codesString.length >= 2) {
            if (zipCode == codesString.substring(0, 2)) {
                return true
            }
            codesString = codesString.substring(2)
        }
        return false
    }

    suspend fun getLocalization(): Localization? {
        return withContext(dispatchersProvider.io()) {
            // Returns null when the DAO yields no entity.
            localizationDao.getLocalization()?.let { localizationEntity ->
                Localization(
                    latitude = localizationEntity.latitude,
                    longitude = localizationEntity.longitude,
                    postalCode = localizationEntity.postalCode,
                    streetNumber = localizationEntity.streetNumber,
                    streetName = localizationEntity.streetName,
                    cityName = localizationEntity.cityName
                )
            }
        }
    }

    fun getLocalizationAsFlow(): Flow<Localization?> {
        // A null entity maps to a null Localization. The mapping runs in the collector's context.
        return localizationDao.observeLocalization()
            .map { localizationEntity ->
                localizationEntity?.let {
                    Localization(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        postalCode = it.postalCode,
                        streetNumber = it.streetNumber,
                        streetName = it.streetName,
                        cityName = it.cityName
                    )
                }
            }
    }

    suspend fun setNewLocalization(localization: Localization) {
        withContext(dispatchersProvider.io()) {
            localizationDao.setLocalization(
                LocalizationEntity(
                    latitude = localization.latitude,
                    longitude = localization.longitude,
                    postalCode = localization.postalCode,
                    streetNumber = localization.streetNumber,
                    streetName = localization.streetName,
                    cityName = localization.cityName
                )
            )
            // Runs only if the DAO write returns without throwing, and it still runs inside the IO
            // context.
            AppAnalytics.trackLocalisationSet(localization.fullAddress)
        }
    }

    suspend fun removeLocalization() {
        withContext(dispatchersProvider.io()) {
            localizationDao.clearLocalization()
        }
    }

    data class Localization(
        val latitude: Double,
        val longitude: Double,
        val postalCode: String,
        val streetNumber: String,
        val streetName: String,
        val cityName: String
    ) {
        /**
         * Street "Main", number "12", postal "75001" and city "Paris" give "Main 12, 75001 Paris".
         * A blank street name gives "75001 Paris", so a lone street number is dropped.
         */
        val fullAddress: String
            get() = buildString {
                if (streetName.isNotBlank() && streetNumber.isNotBlank()) {
                    append("$streetName $streetNumber")
                } else if (streetName.isNotBlank() && streetNumber.isBlank()) {
                    append(streetName)
                }
                // Checks the builder's own text so far, so the comma appears only after a street
                // part.
                if (isNotBlank()) {
                    append(", ")
                }
                append("$postalCode $cityName")
            }
    }

    companion object {
        private const val ALL_ZIP_CODES = "al"
    }
}
