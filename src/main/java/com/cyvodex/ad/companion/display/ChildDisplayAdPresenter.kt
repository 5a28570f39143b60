/*
 * Ties the base presenter to an AdLifecycleOwner through OnLifecycleEvent annotations. It requires
 * a parent name and defaults to a ChildAdContainerManager. start and stop follow ON_START and
 * ON_STOP, and isResumed accepts the STARTED state, so the rotator can run while the owner is
 * started but paused.
 */
package com.cyvodex.ad.companion.display

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import unnamed.AdContainerManager
import unnamed.AdLifecycleObserver
import unnamed.AdLifecycleOwner
import unnamed.ChildAdContainerManager
import unnamed.DisplayAdRotator
import unnamed.MasterSlaveController

/**
 * [ChildDisplayAdPresenter] zajmuje się mechaniką ropatrzenia wyświetlanego rotatora w zależności od
 * cyklu życia [DisplayAdPresenterLifecycle] ascentManagerów czy też zarządzaniem blokadami wyświetlania.
 *
 * @see DisplayAdPresenter
 */
open class ChildDisplayAdPresenter internal constructor(
    zoneName: String,
    parentName: String,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: AdLifecycleOwner,
    presenterTargetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    private val adRotatorCallback: DisplayAdRotator.Callback? = null,
    adContainerManager: AdContainerManager? = ChildAdContainerManager(displayAdContainer),
    private val masterSlaveController: MasterSlaveController,
    nativeAdFactory: NativeAdFactory?
) : BaseDisplayAdPresenter(
    zoneName,
    parentName,
    displayAdContainer,
    presenterTargetParameters,
    presenterCallback,
    adRotatorCallback,
    masterSlaveController,
    adContainerManager,
    nativeAdFactory
), AdLifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() = super.create()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() = super.destroy()

    /**
     * With no lifecycle, or no state, it counts as resumed and internalStart proceeds; a STARTED
     * owner also passes.
     */
    override fun isResumed() = lifecycleOwner.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: true

    /**
     * It is bound to ON_START, not ON_RESUME, matching the STARTED check above.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() = super.start()

    /**
     * It is bound to ON_STOP, so pausing alone does not stop the rotator.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun stop() = super.stop()
}
