/*
 * Adapts Geocoder's listener callbacks to a waiting coroutine. A non-empty list resumes it with
 * the first address, and an empty list or error callback resumes it with a Result.Error.
 */
package com.tallerio.application.data.managers

import android.location.Address
import android.location.Geocoder
import com.tallerio.application.common.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddressListener(private val continuation: Continuation<Result<Address>>) : Geocoder.GeocodeListener {
    override fun onGeocode(results: MutableList<Address>) {
        continuation.resume(
            if (results.isNotEmpty()) Result.Success(results.first()) else Result.Error(Exception("There was no result from geocoder"))
        )
    }

    override fun onError(errorMessage: String?) {
        // A null message gives an Exception whose message is null.
        continuation.resume(Result.Error(Exception(errorMessage)))
    }
}
