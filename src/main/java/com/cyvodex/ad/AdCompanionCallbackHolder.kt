/*
 * Keeps a single process-wide, nullable AdComapnionTriggerCallback in a singleton object; the
 * getter returns whatever either setter stored last.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdComapnionTriggerCallback

object AdCompanionCallbackHolder {

    private var adCompanionTriggerCallback: AdComapnionTriggerCallback? = null

    fun getAdCompanionTriggerCallback(): AdComapnionTriggerCallback? {
        return adCompanionTriggerCallback
    }

    fun setAdCompanionTriggerCallback(adCompanionTriggerCallback: AdComapnionTriggerCallback) {
        this.adCompanionTriggerCallback = adCompanionTriggerCallback
    }

    /**
     * Unlike the other setter, this one accepts null, so passing null clears the stored callback.
     */
    fun setCallbackDirect(callback: AdComapnionTriggerCallback?) {
        this.adCompanionTriggerCallback = callback
    }

}
