package com.cyvodex.ad.providers.applovin

import android.app.Application
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.providers.ProviderCore

@Keep
class ApplovinProviderCore : ProviderCore() {

    @Keep
    override fun updateConsent(application: Application, hasConsent: Boolean) {
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, application)
    }

    override suspend fun initializeInternal(application: Application) {

        // Consent is pushed only when the SDK has no stored value, so a value set earlier through
        // updateConsent is not overwritten at startup.
        if (!AppLovinPrivacySettings.isUserConsentSet(application)) {
            updateConsent(
                application,
                AdCompanion.hasConsentForAdvertising()
            )
        }
        val configuration = AppLovinSdkInitializationConfiguration
            .builder(
                SDK_KEY,
                application
            )
            .setMediationProvider(AppLovinMediationProvider.MAX)


        // AppLovin 13 has no keyword targeting (AppLovinTargetingData was removed), so the
        // configured keywordsList is not applied.
        // The initialization result is not observed because no listener is passed. Muting is
        // applied through SDK settings right after initialize is called.
        AppLovinSdk.getInstance(application).initialize(configuration.build(), null)
        AppLovinSdk.getInstance(application).settings.isMuted = true

    }

    companion object {
        const val PROVIDER_NAME = "appLovin"
        const val DEFAULT_CURRENCY = "USD"
        private const val SDK_KEY =
            "YOUR_APPLOVIN_SDK_KEY"
    }
}
