/*
 * Declares a keyed string and int configuration source with a fetch callback and optional value
 * overrides, which do nothing by default.
 */
package com.cyvodex.ad.companion.configuration

import androidx.annotation.Keep

@Keep
interface ConfigurationProvider {
    fun getString(key: String): String?
    fun getInt(key: String): Int?

    fun fetchConfiguration(successfullyFetched: () -> Unit)

    fun overrideConfigurationValues(overrideValues: Map<String, String>) { /* nothing to do */ }
}
