/*
 * Contract for locking ad display globally with DisplayLock flags, and for registering or
 * unregistering presenters with that lock.
 */
package com.cyvodex.ad.companion.display.lock

import androidx.annotation.Keep

@Keep
interface GlobalLock {

    fun lockGlobalAdDisplay(@DisplayLockTarget lockToSet: Int)

    fun unlockGlobalAdDisplay(@DisplayLockTarget lockToDisable: Int)

    fun unregisterPresenterFromGlobalLock(presenter: LockablePresenter)

    fun registerPresenterToGlobalLock(presenter: LockablePresenter)
}
