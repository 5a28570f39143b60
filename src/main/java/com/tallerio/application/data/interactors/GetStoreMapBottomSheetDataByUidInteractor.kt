/*
 * Loads one store by its numeric id from StoreLocationApi and turns the response into
 * StoreMapBottomSheetData for the store map's bottom sheet. doWork fetches the store and builds a
 * short and a full address string from the location parts. It also copies the coordinates, opening
 * hours and raw address fields, then returns Result.success, or Result.failure with whatever was
 * thrown. The two private formatters only read the response and share no state.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.api.model.StoreInAreaResponse
import com.tallerio.application.common.ResultInteractor
import com.tallerio.application.view.localization.storesmap.model.StoreMapBottomSheetData
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.StoreLocationApi
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class GetStoreMapBottomSheetDataByUidInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val locationApi: StoreLocationApi
) : ResultInteractor<Long, Result<StoreMapBottomSheetData>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    /**
     * Joins route and street number, then post code and city, each trimmed, skipping null or empty
     * parts; for example route "Main St", number "5", post code "00-100" and city "Town" give
     * "Main St 5, 00-100 Town".
     */
    private fun formatFullAddress(response: StoreInAreaResponse): String {
        val stringBuilder = StringBuilder()

        if (!response.location.route.isNullOrEmpty()) {
            stringBuilder.append(response.location.route!!.trim())
        }

        if (!response.location.streetNumber.isNullOrEmpty()) {
            stringBuilder.append(" ").append(response.location.streetNumber!!.trim())
        }

        if (!response.location.postCode.isNullOrEmpty()) {
            // The comma goes between the street part and the post code only when something has
            // already been written.
            if (stringBuilder.isNotEmpty())
                stringBuilder.append(", ")

            stringBuilder.append(response.location.postCode!!.trim())
        }

        if (!response.location.city.isNullOrEmpty()) {
            stringBuilder.append(" ").append(response.location.city!!.trim())
        }

        return stringBuilder.toString()
    }

    /**
     * Puts the city first, then route and number, so city "Town", route "Main St" and number "5"
     * give "Town, Main St 5".
     */
    private fun formatShortAddress(response: StoreInAreaResponse): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(response.location.city?.trim().orEmpty())

        if (!response.location.route.isNullOrEmpty()) {
            if (stringBuilder.isNotEmpty())
                stringBuilder.append(", ")

            stringBuilder.append(response.location.route!!.trim())
        }

        if (!response.location.streetNumber.isNullOrEmpty()) {
            stringBuilder.append(" ").append(response.location.streetNumber!!.trim())
        }

        return stringBuilder.toString()
    }

    /**
     * params is the store id; it is passed to getStoreInArea and also kept as uid in the result.
     */
    override suspend fun doWork(params: Long) : Result<StoreMapBottomSheetData> {
        return try {
            val response = locationApi.getStoreInArea(id = params)
            val shortAddress = formatShortAddress(response)
            val fullAddress = formatFullAddress(response)
            val latitude = response.location.lat.toDouble()
            val longitude = response.location.lng.toDouble()
            val rule = response.openHour
            val id = response.id.toString()
            // Null address fields become empty strings here, whereas the formatted addresses
            // simply leave them out.
            val city = response.location.city.orEmpty()
            val country = response.location.country.orEmpty()
            val postCode = response.location.postCode.orEmpty()
            val route = response.location.route.orEmpty()
            val streetNumber = response.location.streetNumber.orEmpty()
            Result.success(
                StoreMapBottomSheetData(
                    uid = params,
                    storeUsableName = null,
                    storeName = shortAddress,
                    address = fullAddress,
                    latitude = latitude,
                    longitude = longitude,
                    openingHours = rule,
                    additionalInfo = StoreMapBottomSheetData.AdditionalInfo(
                        id,
                        city,
                        country,
                        postCode,
                        route,
                        streetNumber
                    )
                )
            )
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
