/*
 * Keeps a bit mask of active display locks. lock and unlock set or clear bits and report whether
 * the overall locked state flipped. The synchronized methods serialise each read-modify-write
 * step.
 */
package com.cyvodex.ad.companion.display.lock

import androidx.annotation.Keep

@Keep
open class DisplayLock {

    var lockState: Int = 0

    @Synchronized
    fun clear() {
        lockState = 0
    }

    open fun isLocked(): Boolean = lockState != 0

    @Synchronized
    open fun lock(@DisplayLockTarget lockToSet: Int): Boolean {
        val wasLocked = this.isLocked()
        val state = lockState or lockToSet
        lockState = state
        val isLocked = isLocked()
        // A change is reported only at the locked/unlocked boundary. For example, with
        // KEYBOARD_LOCK set, adding SCROLL_LOCK returns false.
        return isLocked != wasLocked
    }

    @Synchronized
    open fun unlock(@DisplayLockTarget lockToDisable: Int): Boolean {
        val wasLocked = this.isLocked()
        val state = lockState and lockToDisable.inv()
        lockState = state
        val isLocked = isLocked()
        return isLocked != wasLocked
    }

    @Keep
    companion object {
        const val KEYBOARD_LOCK = 1
        const val ORIENTATION_LOCK = 1 shl 1
        const val OVERLAY_LOCK = 1 shl 2
        const val PREMIUM_LOCK = 1 shl 3
        const val SCROLL_LOCK = 1 shl 4
        const val RESUME_LOCK = 1 shl 5
        const val FEED_LOCK = 1 shl 6
        const val RESTART_STACK_LOCK = 1 shl 7
        const val THUMBNAIL_LOCK = 1 shl 8
        const val TRIGGER_LOCK = 1 shl 9

        private const val LAST_LOCK = TRIGGER_LOCK
        /**
         * With the default argument this gives TRIGGER_LOCK shl 1, the next free bit.
         */
        fun getNewLock(number: Int = 1): Int = LAST_LOCK shl number
    }
}
