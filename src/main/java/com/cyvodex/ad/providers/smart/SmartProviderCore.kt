/*
 * Initializes the Smart SDK for the application. It reads the Smart init settings from the
 * companion configuration, configures the SASConfiguration singleton with the site id and URL, and
 * mirrors AdCompanion.debug into its debug mode. Consent updates are ignored.
 */
package com.cyvodex.ad.providers.smart

import android.app.Application
import androidx.annotation.Keep
import com.smartadserver.android.library.util.SASConfiguration
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.providers.ProviderCore
import com.cyvodex.ad.companion.display.providers.ProviderInitializationException

@Keep
class SmartProviderCore : ProviderCore() {

    override suspend fun initializeInternal(application: Application) {
        // Without Smart settings, initialization aborts with ProviderInitializationException
        // carrying this class's simple name, and the SDK is left unconfigured.
        val smartInitParameters = AdCompanion.configuration.smartInitSettings
            ?: throw ProviderInitializationException(SmartProviderCore::class.java.simpleName)
        SASConfiguration.getInstance().configure(
            application.applicationContext,
            smartInitParameters.getSiteId(),
            smartInitParameters.getUrl()
        )
        SASConfiguration.getInstance().setDebugMode(
            AdCompanion.debug
        )
    }

    override fun updateConsent(application: Application, hasConsent: Boolean) {
        // do nothing
    }
}
