/*
 * Drives a DisplayAdContainer from ad lifecycle events, swapping in the loading, reloading and
 * failure views supplied by an AdLoadingCallback. Views are built lazily on first use. They are
 * added through a DefaultAdContainerManager that wraps the same container, and each change is
 * deferred through MainThreadDispatcher.post. The stackRestarted flag is set by a failure that
 * restarts the stack, and it decides which view the next load start shows.
 */
package com.cyvodex.ad.companion.display

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.AdEventListener
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.util.ExtraMargins

class DisplayAdController(
    val displayAdContainer: DisplayAdContainer,
    val adLoadingCallback: AdLoadingCallback
) : AdEventListener {

    private val containerHelper: DefaultAdContainerManager =
        DefaultAdContainerManager(displayAdContainer)

    private val loadingView: View by lazy {
        adLoadingCallback.getLoadingView(false, displayAdContainer)
    }

    val reloadingView: View by lazy {
        adLoadingCallback.getLoadingView(true, displayAdContainer)
    }

    private val loadingFailedView: View by lazy {
        adLoadingCallback.getLoadingFailedView(displayAdContainer)
    }

    override val container: ViewGroup
        get() = displayAdContainer

    fun getLoadingView2(): View {
        return loadingView
    }

    fun getLoadingFailedView2(): View {
        return loadingFailedView
    }

    override fun addViewAt(view: View?, index: Int) {
        containerHelper.addViewAt(view, index)
    }

    override fun addViewToContainer(view: View?, zone: String?, margins: ExtraMargins?) {
        containerHelper.addViewToContainer(view, zone, margins)
    }

    override fun onAdReady(adType: AdType) {
        // no action needed
    }

    override fun onAdFailed(
        adType: AdType,
        failReason: AdDisplayController.FailReason,
        afterMatch: AdDisplayController.StackAdvanceMode
    ) {
        // Only a failure that restarts the stack shows the failure view; other advance modes leave
        // the container unchanged.
        if (afterMatch == AdDisplayController.StackAdvanceMode.RESTART_STACK) {
            stackRestarted = true
            MainThreadDispatcher.post {
                addViewToContainer(getLoadingFailedView2())
            }
        }
    }

    /**
     * Within this class it only ever becomes true, so once it is set every later load start shows
     * the plain loading view instead of the reloading view.
     */
    var stackRestarted = false


    override fun onLoadStarted(adType: AdType) {
        MainThreadDispatcher.post {

            if (stackRestarted) {
                addViewToContainer(getLoadingView2())
            } else {
                addViewToContainer(reloadingView)
            }
        }
    }

    override fun onAdViewed(adType: AdType) {
        // no action needed
    }

}
