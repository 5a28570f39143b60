/*
 * At app start, reads the package name and version name from a lazily injected AppInfo and passes
 * them to AppAnalytics.setWebViewProperties inside a coroutine, so initialize returns before the
 * work is done.
 */
package com.tallerio.application.appinitializers

import android.app.Application
import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.AppInfo
import com.cyvodex.ad.AppInitializer
import com.cyvodex.ad.DispatchersProvider
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class WebViewTrackerInitializer @Inject constructor(
    private val webViewTracker: Lazy<AppInfo>,
    private val dispatchersProvider: DispatchersProvider,
) : AppInitializer {
    /**
     * This scope is never cancelled here, so it lives as long as this object.
     */
    private val scope: CoroutineScope = MainScope()

    override fun initialize(application: Application) {
        // The dispatcher passed here replaces MainScope's default, and AppInfo is first resolved
        // inside this coroutine rather than on the caller's thread.
        scope.launch(dispatchersProvider.dispatcher()) {
            AppAnalytics.setWebViewProperties(
                webViewTracker.get().packageName,
                webViewTracker.get().versionName
            )
        }
    }
}
