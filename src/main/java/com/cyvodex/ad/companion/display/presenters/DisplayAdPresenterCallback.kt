package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.common.annotation.KeepName
import com.cyvodex.ad.companion.util.ExtraMargins

/**
 * Used by provider instances. Gives access to common resources or allows to notfiy presenter about some events.
 */
@KeepName
interface DisplayAdPresenterCallback {

    /**
     * Nullable, unlike activity, so providers must handle the case where there is no container to
     * attach a view to.
     */
    val container: ViewGroup?

    /**
     * notify about adView ready to display(ON_LOADED)
     */
    fun onAdViewReadyToDisplay(
        view: View?,
        color: String? = null,
        marginHorizontal: ExtraMargins? = null
    )

    /**
     * notify about adView ready to hide(ON_EXITED)
     */
    fun onAdViewReadyToHide(view: View?, visibility: Int = View.GONE)

    fun onAdViewPresentedStateChanged(presented: Boolean)

    /**
     * @return true if holder is in state between onCreate and onDestroy
     */
    fun isPresenterStarted(): Boolean

    /**
     * @return true if any ad is displayed for particular presenter
     */
    fun isAdPresented(): Boolean

    fun notifyPresenterStarted()

    fun notifyPresenterStoped()

    val activity:Activity

}
