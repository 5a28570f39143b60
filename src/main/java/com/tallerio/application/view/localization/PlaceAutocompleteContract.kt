/*
 * Wraps the Places SDK autocomplete overlay as an ActivityResultContract with no input.
 * createIntent builds the overlay intent with the requested place fields, an optional country
 * restriction and a geocode type filter. parseResult maps the returned code and intent into the
 * sealed Result, so a launcher registered with this contract receives Success with a Place, Error
 * with a Status, or Empty.
 */
package com.tallerio.application.view.localization

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.tallerio.application.R

class PlaceAutocompleteContract : ActivityResultContract<Unit, PlaceAutocompleteContract.Result>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        // Set the fields to specify which types of place data to return.
        val fields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG,
            Place.Field.ADDRESS_COMPONENTS,
        )

        val autocompleteIntent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).apply {
            // The country comes from a string resource, and a blank value skips setCountry, which
            // leaves predictions unrestricted by country.
            with(
                context.resources.getString(R.string.g4)
            ) {
                if (isNotBlank()) {
                    setCountry(this)
                }
            }
            // GEOCODE limits predictions to geocoding results such as addresses and areas rather
            // than businesses.
            setTypeFilter(TypeFilter.GEOCODE)
        }.build(context)
        return autocompleteIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // Any code other than RESULT_OK or RESULT_ERROR yields Empty, for example RESULT_CANCELED
        // when the user dismisses the overlay. A null intent with either code also yields Empty.
        return when (resultCode) {
            Activity.RESULT_OK -> {
                if (intent != null) {
                    Result.Success(Autocomplete.getPlaceFromIntent(intent)!!)
                } else {
                    Result.Empty
                }
            }

            AutocompleteActivity.RESULT_ERROR -> {
                if (intent != null) {
                    Result.Error(Autocomplete.getStatusFromIntent(intent)!!)
                } else {
                    Result.Empty
                }
            }

            else -> Result.Empty
        }
    }

    /**
     * Empty carries no data, so callers can treat it as "nothing chosen".
     */
    sealed class Result {
        object Empty : Result()

        data class Success(
            val place: Place
        ) : Result()

        data class Error(
            val status: Status
        ) : Result()
    }
}
