/*
 * Single-method contract that returns a Boolean for each intercepted, possibly null, URL.
 */
package com.cyvodex.ad.companion.base

import androidx.annotation.Keep

@Keep
interface InterceptedUrlCallback {

    fun onUrlIntercepted(url: String?): Boolean
}
