/*
 * Drives expanding and collapsing of a banner view and publishes the result as a StateFlow.
 * requestedState records what was last asked of the banner, while expandStateFlow holds what
 * observers see and sits in TRANSITION while a request is pending. requestExpand and
 * requestCollapse send "setExpanded" or "setCollapsed" through R1, and responseExpand or
 * responseCollapse confirms only when it matches requestedState. createExpandInfo must run before
 * any request: the flow starts in TRANSITION, and requests act only from a settled state.
 */
package com.cyvodex.ad.providers.smart

import android.view.View
import com.cyvodex.ad.AdLogger
import timber.log.Timber
import com.cyvodex.ad.AdSizeResolver
import com.cyvodex.ad.MainThreadDispatcher
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.expand.ExpandInfo
import com.cyvodex.ad.companion.display.expand.Expandable
import com.cyvodex.ad.companion.display.expand.Expandable.ExpandState
import com.cyvodex.ad.companion.display.expand.parseExpandInfo
import com.smartadserver.android.library.ui.d
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class SmartBannerExpandable(
    private val bannerView: d,
    private val expandController: ExpandController?,
    private val zone: Zone
) : Expandable {

    //region field: 'state'
    private var requestedState: Expandable.ExpandState = Expandable.ExpandState.COLLAPSED

    @Synchronized
    fun getState(): ExpandState {
        return requestedState
    }

    @Synchronized
    fun setState(state: ExpandState) {
        requestedState = state
    }
    //endregion

    //region field: 'expandInfo'
    override var expandInfo: ExpandInfo? = null
    //endregion

    //region field: 'expandStateFlow'
    private val expandStateFlow: MutableStateFlow<ExpandState> =
        MutableStateFlow(Expandable.ExpandState.TRANSITION)
    //endregion

    //region Util's

    private val collapseFixer = Runnable {
        // Fallback run 100 ms after a command: if requestedState is COLLAPSED and no
        // responseCollapse has cancelled it, the flow is forced to COLLAPSED. After an expand
        // request requestedState is EXPANDED, so a run changes nothing.
        if (this.requestedState == Expandable.ExpandState.COLLAPSED) {
            expandStateFlow.value = ExpandState.COLLAPSED
            AdLogger.tag("ADC").log("collapseFixer")
        }
    }
    //endregion

    //region Methods
    override fun destroyExpandable() {
        // Cancels a pending collapseFixer so it cannot set the flow after teardown. Clearing
        // expandInfo makes isExpandSupported false until createExpandInfo runs again.
        if (bannerView.handler != null) {
            bannerView.handler.removeCallbacks(collapseFixer)
        }
        bannerView.setMessageHandler(null)
        expandStateFlow.value = ExpandState.TRANSITION
        expandInfo = null
    }

    fun createExpandInfo(message: String) {
        // The width falls back to 0 when there is no controller or container, and that same width
        // goes both to the size resolver and to the parser.
        expandInfo = message.parseExpandInfo(
            bannerView.context,
            true,
            AdSizeResolver.resolveSize(
                expandController?.basicAdContainer?.width ?: 0,
                zone,
                BannerType.STANDARD
            ),
            expandController?.basicAdContainer?.width ?: 0
        )
        // The controller is told only when parsing gave a result, but the flow below still leaves
        // TRANSITION either way.
        expandInfo?.let { expandController?.onExpandInfoAvailable(it, this) }
        // Only the first move out of TRANSITION is made here, so a repeated message never resets
        // an EXPANDED flow.
        if (expandStateFlow.value == ExpandState.TRANSITION) {
            expandStateFlow.value = ExpandState.COLLAPSED
        }
    }

    /**
     * Set the visibility of the basic ad container.
     *
     */
    private fun setBasicContainerVisible(visible: Boolean) {
        MainThreadDispatcher.post {
            // INVISIBLE keeps the container's layout space, unlike GONE.
            expandController?.basicAdContainer?.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        }
    }

    fun getZone(): Zone {
        return zone
    }

    override val expandMutableState: StateFlow<ExpandState> get() {
        return expandStateFlow
    }

    override val expandState: ExpandState get() {
        return expandStateFlow.value
    }

    override val expandableView: View get() {
        return bannerView
    }

    override val isExpandSupported: Boolean get() {
        return expandInfo != null
    }

    /**
     * Set the visibility of the expanded container.
     *
     */
    private fun setExpandParentContainerVisible(visible: Boolean) {
        MainThreadDispatcher.post {
            expandController?.expandParentContainer?.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        }
    }


    fun responseCollapse() {
        // A confirmation counts only if it matches the last request; otherwise the flow keeps its
        // current value, such as TRANSITION.
        if (requestedState == Expandable.ExpandState.COLLAPSED) {
            expandStateFlow.value = ExpandState.COLLAPSED
            if (bannerView.handler != null) {
                bannerView.handler.removeCallbacks(collapseFixer)
            }
            // Unlike responseExpand, the success line here is logged only in debug mode.
            if (AdCompanion.debug) {
                AdLogger.tag("ADC").log("response collapse")
            }
        } else {
            AdLogger.tag("ADC").warn("response collapse ignored!")
        }
    }


    fun switchVisibility(expanded: Boolean) {
        // Each setter posts again, so the containers change on a later main-thread turn than this
        // post. The expanded parent is shown exactly when the basic container is hidden.
        MainThreadDispatcher.post {
            setExpandParentContainerVisible(expanded)
            setBasicContainerVisible(!expanded)
        }
    }

    fun responseExpand() {
        if (requestedState == Expandable.ExpandState.EXPANDED) {
            expandStateFlow.value = ExpandState.EXPANDED
            if (bannerView.handler != null) {
                bannerView.handler.removeCallbacks(collapseFixer)
            }
            AdLogger.tag("ADC_EXPAND").log("response expanded")
        } else {
            AdLogger.tag("ADC_EXPAND").warn("response expanded ignored!")
        }
    }

    override fun requestCollapse(source: String, animate: Boolean) {
        // Detached banners are ignored, and only an EXPANDED flow can start a collapse, so
        // repeated calls during TRANSITION do nothing.
        if (!bannerView.isAttachedToWindow) {
            return
        }
        if (expandStateFlow.value == Expandable.ExpandState.EXPANDED) {
            expandStateFlow.value = ExpandState.TRANSITION
            AdLogger.tag("ADC_EXPAND").log("requestCollapse source:$source")
            // With animate, requestedState switches and the command is sent 100 ms later, so the
            // fallback fires about 200 ms after the call; without animate it fires after about 100
            // ms.
            if (animate) {
                if (bannerView.handler != null) {
                    bannerView.handler.postDelayed({
                        this@SmartBannerExpandable.requestedState = Expandable.ExpandState.COLLAPSED
                        if (bannerView.handler != null) {
                            bannerView.handler.postDelayed(collapseFixer, 100L)
                        }
                        bannerView.R1("setCollapsed")
                    }, 100L)
                }
            } else {
                this@SmartBannerExpandable.requestedState = Expandable.ExpandState.COLLAPSED
                if (bannerView.handler != null) {
                    bannerView.handler.postDelayed(collapseFixer, 100L)
                }
                bannerView.R1("setCollapsed")
            }
        }
    }


    override fun requestExpand(source: String) {
        if (!bannerView.isAttachedToWindow) {
            return
        }
        // Only a settled COLLAPSED flow starts an expand. requestedState is set before the command
        // so that a following responseExpand is accepted.
        if (expandStateFlow.value == Expandable.ExpandState.COLLAPSED) {
            expandStateFlow.value = ExpandState.TRANSITION
            AdLogger.tag("ADC_EXPAND").log("requestExpand source:$source")
            this@SmartBannerExpandable.requestedState = Expandable.ExpandState.EXPANDED
            if (bannerView.handler != null) {
                bannerView.handler.postDelayed(collapseFixer, 100L)
            }
            bannerView.R1("setExpanded")
        }
    }
    //endregion

    //region constants

    companion object {
        const val CAN_EXPAND = "canExpand"
        const val COLLAPSED_STATE = "collapsed"
        const val EXPANDED_STATE = "expanded"
    }
    //endregion
}

/** The ad library's log lines of one tag. */
private fun AdLogger.tag(tag: String): Timber.Tree = Timber.tag(tag)

/**
 * Debug-level line under the tag.
 */
private fun Timber.Tree.log(message: String) = d(message)

/**
 * Warning-level line under the tag.
 */
private fun Timber.Tree.warn(message: String) = w(message)
