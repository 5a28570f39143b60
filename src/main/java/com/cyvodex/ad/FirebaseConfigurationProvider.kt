package com.cyvodex.ad

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvodex.ad.companion.configuration.ConfigurationProvider

/**
 * AdCompanion's configuration from Firebase Remote Config. A key Remote Config does not know
 * reads as null; overridden values win over Remote Config's.
 */
class FirebaseConfigurationProvider(private val remoteConfig: FirebaseRemoteConfig) : ConfigurationProvider {

    private val overrides = HashMap<String, String>()

    override fun getString(key: String): String? {
        synchronized(overrides) { overrides[key] }?.let { return it }
        val value = remoteConfig.getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) null else value.asString()
    }

    override fun getInt(key: String): Int? = getString(key)?.trim()?.toIntOrNull()

    override fun fetchConfiguration(successfullyFetched: () -> Unit) {
        remoteConfig.fetchAndActivate().addOnCompleteListener { successfullyFetched() }
    }

    override fun overrideConfigurationValues(overrideValues: Map<String, String>) {
        synchronized(overrides) { overrides.putAll(overrideValues) }
    }
}
