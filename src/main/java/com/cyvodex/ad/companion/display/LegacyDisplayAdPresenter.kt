package com.cyvodex.ad.companion.display

import java.util.HashMap

/**
 * An ad presenter class that is retaining legacy resume and pause behaviour,
 * eliminating need for explicit internal presenter lifecycle handling.
 *
 * @param zoneName keyword that will be used for zone identification in the modules AdLibrary
 * @param displayAdContainer container for ad displaying
 * @param targetParameters advanced parameters for targeted advertising
 * @param callback callback that will be notified about presenter status.
 */
open class LegacyDisplayAdPresenter @JvmOverloads constructor(
    zoneName: String,
    displayAdContainer: DisplayAdContainer,
    targetParameters: HashMap<String, String>? = null,
    callback: BaseDisplayAdPresenter.PresenterCallback? = null
) : UnitaryDisplayAdPresenter(
    zoneName,
    displayAdContainer,
    targetParameters,
    callback,
    null
) {

    /**
     * The resume state comes only from start and stop calls, not from a lifecycle owner.
     */
    private var resumed: Boolean = false

    override fun isResumed(): Boolean {
        return resumed
    }

    override fun create() {
        super.create()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun start() {
        // Set before super.start so the base start logic already sees isResumed as true.
        resumed = true
        super.start()
    }

    override fun stop() {
        resumed = false
        super.stop()
    }
}
