/*
 * Exception that can only be built from a message, carrying no cause.
 */
package com.cyvodex.ad.companion.configuration.utils

import androidx.annotation.Keep

@Keep
class ZoneDetailsNotFoundException : Exception {

    constructor(msg: String) : super(msg)
}
