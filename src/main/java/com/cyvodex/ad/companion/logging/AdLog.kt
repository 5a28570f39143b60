/*
 * One buffered ad log entry, copied field by field into DebugInfo.
 */
package com.cyvodex.ad.companion.logging

import androidx.annotation.Keep

@Keep
data class AdLog(val provider: String, val placement: String, val success: Int, val adResult: String? = null)
