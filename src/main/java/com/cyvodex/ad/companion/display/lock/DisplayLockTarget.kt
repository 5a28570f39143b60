/*
 * Restricts annotated Int parameters to the ten DisplayLock flag constants, checked by lint only
 * and dropped after compilation.
 */
package com.cyvodex.ad.companion.display.lock

import androidx.annotation.IntDef
import androidx.annotation.Keep

@IntDef(value = [DisplayLock.KEYBOARD_LOCK,
    DisplayLock.OVERLAY_LOCK,
    DisplayLock.PREMIUM_LOCK,
    DisplayLock.SCROLL_LOCK,
    DisplayLock.ORIENTATION_LOCK,
    DisplayLock.RESUME_LOCK,
    DisplayLock.FEED_LOCK,
    DisplayLock.RESTART_STACK_LOCK,
    DisplayLock.THUMBNAIL_LOCK,
    DisplayLock.TRIGGER_LOCK])
@Keep
@Retention(AnnotationRetention.SOURCE)
annotation class DisplayLockTarget
