package com.cyvodex.ad

import android.app.Application
import com.cyvodex.ad.companion.display.providers.ProviderCore

/**
 * The core shared by the providers that need no initialization of their own (AdMob, Ad Manager,
 * IronSource): their adverts read consent with each request.
 */
class DefaultProviderCore : ProviderCore() {
    override fun updateConsent(application: Application, hasConsent: Boolean) = Unit

    override suspend fun initializeInternal(application: Application) = Unit
}
