/*
 * Plain exception type carrying only a crash message, no cause.
 */
package com.cyvodex.ad.companion.logging

import androidx.annotation.Keep

@Keep
class ADCViewPagerException (crashMsg : String): Exception(crashMsg)
