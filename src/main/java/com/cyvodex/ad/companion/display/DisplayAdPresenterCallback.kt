package com.cyvodex.ad.companion.display

import android.content.Context
import android.view.View
import com.google.android.gms.common.annotation.KeepName

/**
 * Method names must survive shrinking.
 */
@KeepName
interface DisplayAdPresenterCallback {
    /**
     * The presenter reads this for the tablet check and the current orientation.
     */
    val context: Context

    /**
     * Gdy stan widocznosci (widzialnosci) widoku się zmienił.
     */
    fun onAdViewPresentedStateChanged(presented: Boolean)

    /**
     * Gdy pojawia się gotowe view (oprawa) reklamy
     */
    fun onAdViewReadyToDisplay(view: View?)

    /**
     * Gdy oprawa reklamy jest gotowa do usunięcia ze struktury kontrolki AdView.
     */
    fun onAdViewReadyToHide(view: View?, reason: Int = 8)

}
