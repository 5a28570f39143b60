package com.tallerio.application

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.LeafletPagerPositionMapper
import com.cyvodex.ad.MyAppComponents
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The viewer's Hilt base: ImagesActivity is injected (its own and ImagesActivityBase's fields)
 * when its context first becomes available, and its view models come from the Hilt factory. It
 * also reports when a leaflet is opened and when it is closed.
 */
abstract class BaseLeafletActivity : ImagesActivityBase(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    /** Set once the viewer has shown the leaflet; a viewer that finished at once reports nothing. */
    private var isOpenTracked = false

    init {
        addOnContextAvailableListener { injectMembers() }
    }

    private fun injectMembers() {
        if (!injected) {
            injected = true
            (generatedComponent() as MyAppComponents.ActivityC).injectImagesActivity(this as ImagesActivity)
        }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOpenTracked = savedInstanceState?.getBoolean(STATE_OPEN_TRACKED) ?: false
        // Only the first creation counts as an opening, not a recreation after a configuration
        // change.
        if (!isFinishing && savedInstanceState == null) {
            isOpenTracked = true
            trackLeafletOpened()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_OPEN_TRACKED, isOpenTracked)
    }

    override fun onDestroy() {
        if (isOpenTracked && isFinishing) {
            trackLeafletClosed()
        }
        super.onDestroy()
    }

    protected open fun trackLeafletOpened() {
        AppAnalytics.trackOfferOpened(leaflet)
    }

    /** Reports the page the leaflet was left on. */
    protected open fun trackLeafletClosed() {
        AppAnalytics.trackPageChosen(
            leaflet,
            (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage),
            this
        )
    }

    private companion object {
        const val STATE_OPEN_TRACKED = "base_leaflet_open_tracked"
    }
}
