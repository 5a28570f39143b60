/*
 * Plain exception type holding a crash message and no cause.
 */
package com.cyvodex.ad.companion.logging

import androidx.annotation.Keep

@Keep
class ADCVisibilityTrackerException (crashMsg : String): Exception(crashMsg)
