/*
 * Groups session settings and cache timing, and any of these fields may be null.
 */
package com.cyvodex.ad

data class SessionConfigs(
    val sessionEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?
)
