/*
 * Resolves the device location, the street address and the postal code, with every outcome wrapped
 * in Result. getAddress uses the platform Geocoder: a blocking call before API 33 and a listener
 * after it. getPostalCode queries the remote GeocodingApi instead. getCurrentLocation returns a
 * flow driven by the fused location provider. Exceptions are turned into Result.Error rather than
 * thrown to callers.
 */
package com.tallerio.application.data.managers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.tallerio.application.R
import com.tallerio.application.common.Result
import dagger.hilt.android.qualifiers.ApplicationContext
import androidx.core.content.ContextCompat
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.flow.Flow
import com.cyvodex.ad.GeocodingApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

@Singleton
class LocalizationManager @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    @ApplicationContext private val applicationContext: Context,
    private val geocodingApi: GeocodingApi
) {

    /**
     * Shared across collections of getCurrentLocation. Starting a new collection cancels the token
     * of the previous request.
     */
    private var cancellationTokenSource: CancellationTokenSource? = null

    suspend fun getAddress(latitude: Double, longitude: Double): Result<Address> =
        withContext(dispatchersProvider.io()) {
            try {
                // Without a geocoder backend on the device, the Geocoder constructor and calls
                // cannot return addresses, so the method returns early.
                if (Geocoder.isPresent().not()) return@withContext Result.Error(Exception("Geocoder not available"))
                val geocoder = Geocoder(applicationContext)
                // The older synchronous call blocks the thread, which is why the whole method runs
                // on the IO dispatcher.
                if (Build.VERSION.SDK_INT < 33) {
                    val result = geocoder.getFromLocation(latitude, longitude, 1)
                    if (result != null && result.isNotEmpty()) {
                        return@withContext Result.Success(result.first())
                    } else {
                        // Covers both a null list and an empty list.
                        return@withContext Result.Error(Exception("There was no result from geocoder"))
                    }
                } else {
                    // Since API 33 the geocoder delivers its results through a listener
                    suspendCoroutine<Result<Address>> { continuation ->
                        geocoder.getFromLocation(latitude, longitude, 1, AddressListener(continuation))
                    }
                }
            } catch (exception: Exception) {
                // Catches geocoder failures such as IOException from the service and turns them
                // into a Result.Error.
                Result.Error(exception)
            }
        }

    @SuppressLint("MissingPermission")
    fun getCurrentLocation(): Flow<Result<Location>> {
        // The error is returned only if both permissions are denied. Coarse permission alone is
        // enough to request a location.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return flowOf(Result.Error(Exception("Missing required permissions")))
        } else {
            return callbackFlow {
                // Collectors see InProgress first, before any location result arrives.
                trySend(Result.InProgress)
                // Cancels any request still running from an earlier collection, so it cannot keep
                // consuming the provider.
                cancellationTokenSource?.cancel()
                val tokenSource = CancellationTokenSource().also { cancellationTokenSource = it }
                LocationServices.getFusedLocationProviderClient(applicationContext)
                    .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource!!.token)
                    .addOnSuccessListener { location ->
                        if (location == null) {
                            trySend(Result.Error(Exception("getFusedLocationProvider returned null in OnSuccessListener")))
                        } else {
                            trySend(Result.Success(location))
                        }
                    }
                    .addOnFailureListener { exception ->
                        trySend(Result.Error(exception))
                    }
                // Keeps the flow open until the collector cancels, then cancels this request's
                // token. callbackFlow throws if the block ends without awaitClose.
                awaitClose { tokenSource.cancel() }
            }
        }
    }

    suspend fun getPostalCode(latitude: Double, longitude: Double): Result<String> {
        return withContext(dispatchersProvider.io()) {
            try {
                // The coordinates go in as one string, for example 52.1 and 21.0 become
                // "52.1,21.0".
                val reverseGeocodingResponse = geocodingApi.reverseGeocode("$latitude,$longitude", applicationContext.getString(R.string.geocoding_api_key))
                (if (reverseGeocodingResponse.results.isNotEmpty()) {
                    // Only the first result is searched. The first component whose types contain
                    // "postal_code" supplies its longName. No match yields null, which becomes the
                    // error below.
                    reverseGeocodingResponse.results[0].addressComponents.find { it.types.contains("postal_code") }?.longName
                } else {
                    null
                })?.let { postalCode ->
                    Result.Success(postalCode)
                } ?: Result.Error(Exception("There was no postal code in result"))
            } catch (exception: Exception) {
                // Network or parsing failures from the API call end up here as a Result.Error.
                Result.Error(exception)
            }
        }
    }
}
