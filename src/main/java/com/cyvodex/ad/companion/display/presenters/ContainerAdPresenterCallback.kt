/*
 * Adapts an AdContainerManager to the DisplayAdPresenterCallback interface and tracks two flags:
 * whether the presenter is started and whether an ad is presented. View additions are posted to
 * the main thread. A display request is dropped if the presenter is not started when the posted
 * task runs. Changes in the presented state reach the optional PresenterCallback only when the
 * state actually flips.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.util.ExtraMargins

class ContainerAdPresenterCallback(
    private val displayAdContainerManager: AdContainerManager,
    val presenterCallback: BaseDisplayAdPresenter.PresenterCallback?,
    override val activity: Activity
) : DisplayAdPresenterCallback {

    private var presenterStarted = false
    private var adPresented = false

    override val container: ViewGroup? get() = displayAdContainerManager.container

    override fun isAdPresented(): Boolean = adPresented

    override fun isPresenterStarted(): Boolean = presenterStarted

    override fun notifyPresenterStarted() {
        presenterStarted = true
    }

    /**
     * Besides clearing the started flag, this empties the container, but only when the manager is
     * a DefaultAdContainerManager; other manager types are left as they are.
     */
    override fun notifyPresenterStoped() {
        presenterStarted = false
        displayAdContainerManager.apply {
            if (this is DefaultAdContainerManager) {
                clear()
            }
        }
    }

    override fun onAdViewPresentedStateChanged(presented: Boolean) {
        // Repeated reports of the same state are ignored, so adShown or adHidden fires once per
        // transition, for example true, true, false gives one adShown and one adHidden.
        if (adPresented == presented) {
            return
        }

        adPresented = presented
        if (presented) {
            presenterCallback?.adShown()
        } else {
            presenterCallback?.adHidden()
        }
    }

    override fun onAdViewReadyToDisplay(view: View?, name: String?, margins: ExtraMargins?) {
        MainThreadDispatcher.post {
            showView(view, name, margins)
        }
    }

    override fun onAdViewReadyToHide(view: View?, position: Int) {
        MainThreadDispatcher.post {
            hideView(view, position)
        }
    }

    /**
     * Unlike showView, this places the view at the given position through addViewAt without
     * checking the started flag.
     */
    private fun hideView(view: View?, position: Int) {
        displayAdContainerManager.addViewAt(view, position)
    }

    private fun showView(view: View?, name: String?, margins: ExtraMargins?) {
        // The flag is read inside the posted task, so a stop that lands between posting and
        // running keeps the view out of the container.
        if (presenterStarted) {
            displayAdContainerManager.addViewToContainer(view, name, margins)
        }
    }
}
