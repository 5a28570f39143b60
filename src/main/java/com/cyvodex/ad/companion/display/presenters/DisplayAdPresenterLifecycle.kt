package com.cyvodex.ad.companion.display.presenters

/**
 * Lifecycle of a presenter, driven by its owner's lifecycle events.
 */
interface DisplayAdPresenterLifecycle {
    fun create()

    fun start()

    fun stop()

    fun destroy()
}
