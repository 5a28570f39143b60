package com.cyvodex.ad.providers.smart

import android.app.Application
import androidx.annotation.Keep
import com.cyvodex.ad.SmartSdk
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.providers.ProviderCore
import com.cyvodex.ad.companion.display.providers.ProviderInitializationException

@Keep
class SmartProviderCore : ProviderCore() {

    override suspend fun initializeInternal(application: Application) {
        // Missing Smart init settings abort initialization before the SDK is touched. The
        // exception carries this class's simple name.
        val smartInitParameters = AdCompanion.getConfiguration().smartInitSettings
            ?: throw ProviderInitializationException(SmartProviderCore::class.java.simpleName)
        SmartSdk.getInstance().configure(
            application.applicationContext,
            smartInitParameters.siteId,
            smartInitParameters.url
        )
        // Debug mode follows AdCompanion's debug flag and is set after configure.
        SmartSdk.getInstance().setDebugMode(
            AdCompanion.isDebug()
        )
    }

    /**
     * Consent changes have no effect on this provider.
     */
    override fun updateConsent(application: Application, hasConsent: Boolean) {
        // do nothing
    }
}
