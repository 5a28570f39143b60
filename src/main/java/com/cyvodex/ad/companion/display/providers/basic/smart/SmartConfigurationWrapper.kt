/*
 * Keeps the shared Smart ad configuration in step with the last init parameters given, and
 * refreshes its logging flag from the debug setting on every call.
 */
package com.cyvodex.ad.companion.display.providers.basic.smart

import android.content.Context
import androidx.annotation.Keep
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.SmartAdConfiguration

@Keep
object SmartConfigurationWrapper {

  private var smartInitParameters: SmartInitParameters? = null

  /**
   * Synchronized so concurrent callers can't both see a change and configure twice. An equal
   * parameters instance skips reconfiguration.
   */
  @Synchronized
  fun configure(context: Context, smartInitParameters: SmartInitParameters) {
    if (smartInitParameters != this.smartInitParameters) {
      SmartAdConfiguration.getSharedInstance().configure(context, smartInitParameters.siteId.toInt(), smartInitParameters.url)
      this.smartInitParameters = smartInitParameters
    }
    SmartAdConfiguration.getSharedInstance().setLoggingEnabled(AdCompanion.debug)
  }
}
