/*
 * Tracks whether the user has granted ad consent, derived from an IAB TCF string kept in the app's
 * default shared preferences. Construction starts a background read on the AdCompanion lifecycle
 * scope. checkConsent repeats that read, then pushes the result to the providers reached through
 * ProviderAvailabilityChecker and to a Firebase Analytics user property.
 */
package com.cyvodex.ad

import android.app.Application
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.util.boolToInt
import com.iabtcf.decoder.DecoderOption
import com.iabtcf.decoder.TCString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdCompanionConsentManager(private val application: Application) {
    /**
     * Stays false until the first background read finishes.
     */
    var hasConsent = false
    private val consentStore = ConsentStore()

    /**
     * A missing or undecodable string reaches consentStore.isGranted as null; decode errors are
     * printed, not thrown.
     */
    private fun readConsent(application: Application): Boolean {
        var tcString: TCString? = null
        val tcfString = PreferenceManager.getDefaultSharedPreferences(application).getString(consentKey, null)
        if (tcfString != null) {
            try {
                tcString = TCString.decode(tcfString, DecoderOption.LAZY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return consentStore.isGranted(tcString)
    }

    fun checkConsent() {
        AdCompanion.lifecycleScope.launch(Dispatchers.IO) {
            val hasConsentValue = readConsent(application)

            hasConsent = hasConsentValue
            // Providers receive the same value just stored in hasConsent.
            ProviderAvailabilityChecker.callForAllProviders {
                it.updateConsent(application, hasConsentValue)
            }
            FirebaseAnalytics.getInstance(application)
                .setUserProperty("ADC_HasConsent", hasConsentValue.boolToInt().toString())
        }
    }

    companion object {
        private const val consentKey = "IABTCF_TCString"
    }

    init {
        AdCompanion.lifecycleScope.launch(Dispatchers.IO) {
            hasConsent = readConsent(application)
        }
    }
}
