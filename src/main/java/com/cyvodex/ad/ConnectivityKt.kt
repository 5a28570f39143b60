/*
 * Out-of-line forwarding wrappers for connectivity calls, restricted to API 21 and up.
 */
@file:MinApi(21)

package com.cyvodex.ad

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * The body resolves to the platform member, since Kotlin prefers members over extensions, so it
 * does not recurse.
 */
@KeepOutOfLine
internal fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? =
    getNetworkCapabilities(network)

@KeepOutOfLine
internal fun NetworkCapabilities.hasCapabilityBit(bit: Int): Boolean =
    hasCapability(bit)

@KeepOutOfLine
internal fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) =
    unregisterNetworkCallback(networkCallback)
