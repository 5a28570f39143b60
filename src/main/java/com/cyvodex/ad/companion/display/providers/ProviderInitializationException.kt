/*
 * Exception that carries the name of a provider that failed, and puts that name in its message.
 */
package com.cyvodex.ad.companion.display.providers

import androidx.annotation.Keep

@Keep
data class ProviderInitializationException(val provider: String) :
    Exception("Provider $provider failed to initialize")
