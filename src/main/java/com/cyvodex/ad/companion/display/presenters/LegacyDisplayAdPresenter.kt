/*
 * Presenter for callers without a LifecycleOwner: they must call create, start, stop and destroy
 * themselves. The resumed flag mirrors start and stop and answers isLifecycleOwnerResumed.
 */
package com.cyvodex.ad.companion.display.presenters

import androidx.annotation.Keep
import com.cyvodex.ad.companion.display.DisplayAdContainer
import java.util.HashMap

/**
 * Legacy API-oriented display ad presenter, that do not use LifecycleOwner interface but uses start&stop instead.
 */
@Deprecated(message = "no longer supported")
@Keep
open class LegacyDisplayAdPresenter @JvmOverloads constructor(
    zoneName: String,
    displayAdContainer: DisplayAdContainer,
    targetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null
) : UnitaryDisplayAdPresenter(
    zoneName,
    displayAdContainer,
    targetParameters,
    presenterCallback,
    null
) {
    private var resumed = false

    public override fun create() {
        super.create()
    }

    public override fun destroy() {
        super.destroy()
    }

    override fun isLifecycleOwnerResumed(): Boolean = resumed

    public override fun start() {
        // Set before super.start, so any isLifecycleOwnerResumed call made during it already
        // returns true.
        resumed = true
        super.start()
    }

    public override fun stop() {
        // Cleared before super.stop, for the same reason.
        resumed = false
        super.stop()
    }

}
