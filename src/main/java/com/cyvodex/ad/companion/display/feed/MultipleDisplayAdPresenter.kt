/*
 * Places in-feed ad containers into list rows. On each bind, the adapter position is mapped to a
 * display index through PresenterRegistry. If that index is within the parent zone's count, the
 * row shows a reused or newly created child presenter's container; otherwise the row is emptied
 * and hidden. Lock flags go to the local DisplayLock and to every registered presenter, and
 * binding shows nothing while locked. Lifecycle events register with the AdCompanion global lock
 * on resume, unregister on pause and destroy all presenters on destroy. Subclasses choose the
 * child presenter type.
 */
package com.cyvodex.ad.companion.display.feed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.ChildAdPresenter
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.MasterSlaveControllerImpl
import com.cyvodex.ad.PresenterRegistry
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
/**
 * Class representing in-feed physical displayArea (DisplayAdContainer) with related presenter
 */
abstract class MultipleDisplayAdPresenter(val zoneName: String,
                                                   lifecycleOwner: LifecycleOwner,
                                                   val nativeAdFactory: NativeAdFactory?)
    : LockablePresenter, ChildAdPresenter, LifecycleObserver {

    /**
     * Local lock; while it holds any flag, bindPresenter shows nothing.
     */
    private val displayLock = DisplayLock()

    internal val adCompanion = AdCompanion

    /**
     * When this is null there are no ad positions, and bindPresenter always returns
     * false.
     */
    internal val parentZoneDetails: ParentZoneDetails? = adCompanion.configuration
            .getParentZone(zoneName)
            .details

    /**
     * Maps adapter positions to display indices and keeps one child presenter per display index.
     */
    @VisibleForTesting
    internal val presenterRegistry = PresenterRegistry(parentZoneDetails)

    /**
     * One controller shared by every child presenter this class creates.
     */
    private val masterSlaveController: MasterSlaveController = MasterSlaveControllerImpl()

    protected fun isAdDisplayLocked(): Boolean = displayLock.isLocked()

    /**
     * Called the first time a display index is bound; the result is stored in presenterRegistry
     * under that index.
     */
    abstract fun createChildPresenter(zoneRequest: ZoneRequest, adapterPosition: Int, displayAdContainer: DisplayAdContainer,
                                      masterSlaveController: MasterSlaveController,
                                      nativeAdFactory: NativeAdFactory?): ChildDisplayAdPresenter

    init {
        // Registering in the constructor hands out this before subclass construction finishes,
        // hence the suppression. From then on, lifecycle callbacks drive global-lock registration
        // and teardown.
        @Suppress("LeakingThis")
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Returns true only when the row now shows an ad. A locked display returns false and leaves
     * the row's views and visibility untouched.
     */
    open fun bindPresenter(adapterPosition: Int, viewGroup: ViewGroup, @DrawableRes placeHolderDrawableRes: Int? = null): Boolean {
        if (isAdDisplayLocked()) {
            return false
        }

        parentZoneDetails?.run {
            val displayIndex = presenterRegistry.getDisplayIndex(adapterPosition)
            // The range excludes count: with count 3, indices 0 to 2 are accepted. Negative or
            // larger indices fall through to else.
            if (displayIndex in 0 until count) {
                viewGroup.visibility = View.VISIBLE
                initPresenter(adapterPosition, displayIndex, viewGroup, placeHolderDrawableRes)
                return true
            } else {
                // on position not matching any display index of this parentZone
                viewGroup.removeAllViews()
                // A hidden row takes no space, so a non-ad row collapses in the feed.
                viewGroup.visibility = View.GONE
                return false
            }

        }

        // if no parentZoneDetails => no display positions
        return false
    }

    private fun initPresenter(adapterPosition: Int, positionIndex: Int,
                              fromView: ViewGroup, placeHolderDrawableRes: Int? = null) {
        presenterRegistry.getPresenter(positionIndex)?.run {
            // Reusing a presenter moves its container into this row. The previous parent is
            // emptied entirely, not just of the container, and both branches end with the
            // container as the row's only child.
            if (displayAdContainer.parent != fromView) {

                (displayAdContainer.parent as? ViewGroup)?.removeAllViews()

                fromView.removeAllViews()

                fromView.addView(displayAdContainer)
            } else {
                fromView.removeAllViews()
                (displayAdContainer.parent as? ViewGroup)?.removeAllViews()
                fromView.addView(displayAdContainer)
            }

        } ?: kotlin.run {
            // New presenter for this display index: its request is keyed by zone name and index.
            // Its container gets the fixed id R.id.h0, so every container created here shares one
            // id.
            val zoneRequest = ZoneRequest(zoneName, positionIndex)

            InFeedDisplayAdContainer(fromView.context).run {
                placeHolderRes = placeHolderDrawableRes
                id = R.id.h0

                val childDisplayAdPresenter = createChildPresenter(zoneRequest, adapterPosition, this, masterSlaveController, nativeAdFactory)
                // Stored before the view is attached, so the next bind of the same index takes the
                // reuse branch.
                presenterRegistry.putPresenter(positionIndex, childDisplayAdPresenter)

                fromView.removeAllViews()
                fromView.addView(this)
            }
        }
    }

    override fun lockAdDisplay(lockToSet: Int): Boolean {
        // The result reflects only the local lock; the flag is applied to every registered
        // presenter regardless.
        val locked = displayLock.lock(lockToSet)
        presenterRegistry.lockAll(lockToSet)
        return locked
    }

    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        // Mirrors lockAdDisplay: the flag is cleared locally and on every registered presenter,
        // and only the local result is returned.
        val unlocked = displayLock.unlock(lockToDisable)
        presenterRegistry.unlockAll(lockToDisable)
        return unlocked
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun onDestroy() {
        presenterRegistry.destroyAll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public fun onPause() {
        // A paused presenter drops out of the AdCompanion global lock and rejoins on resume.
        unregisterFromGlobalLock()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public fun onResume() {
        registerWithGlobalLock()
    }

    private fun registerWithGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this)
    }

    private fun unregisterFromGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this)
    }
}
