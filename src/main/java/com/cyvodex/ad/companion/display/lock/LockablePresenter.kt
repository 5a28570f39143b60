/*
 * Declares presenter methods that set or clear an integer lock on ad display, each returning a
 * Boolean.
 */
package com.cyvodex.ad.companion.display.lock

import androidx.annotation.Keep

@Keep
interface LockablePresenter {
    fun lockAdDisplay(lockToSet: Int): Boolean

    fun unlockAdDisplay(lockToDisable: Int): Boolean
}
