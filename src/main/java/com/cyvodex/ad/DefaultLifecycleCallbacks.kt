package com.cyvodex.ad

/**
 * Every callback has an empty default body, so an implementer overrides only the events it needs.
 */
interface DefaultLifecycleCallbacks : Marker3 {
    /**
     * [uB0] creation callback.
     *
     * @param owner The component, whose state has been changed
     */
    fun onCreate(owner: uB0) {}

    /**
     * [uB0] resume callback.
     *
     * @param owner The component, whose state has been changed
     */
    fun onResume(owner: uB0) {}

    /**
     * [uB0] pause callback.
     *
     * @param owner The component, whose state has been changed
     */
    fun onPause(owner: uB0) {}

    /**
     * [uB0] destroy callback.
     *
     * @param owner The component, whose state has been changed
     */
    fun onDestroy(owner: uB0) {}

    /**
     * [uB0] start callback.
     *
     * @param owner The component, whose state has been changed
     */
    fun onStart(owner: uB0) {}

    /**
     * [uB0] stop callback.
     *
     * @param owner The component, whose state has been changed
     */
    fun onStop(owner: uB0) {}
}
