package com.tallerio.application.data.interactors

import android.content.Intent
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.D40
import com.cyvodex.ad.wY1
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

suspend fun DeepLinksInteractor.emitDeepLinkNavigation(
    params: Intent,
    collector: FlowCollector<NavigationAction>
) {
    // Share attempt is emitted first; if that emit throws, the exception goes to wY1.a.e and no
    // link is handled.
    try {
        collector.emit(NavigationAction.TryToShareShoppingList(params))
    } catch (e: Exception) {
        wY1.a.e(e)
        return
    }
    try {
        // Links containing the configured link string or using the tallerio:/// scheme are handled directly
        params.dataString?.takeIf { it.isNotEmpty() }?.run {
            if (contains(getContext().getString(R.string.S3))
                || startsWith("tallerio:///")
            ) {
                resumeHandleDeepLink(this, params, collector)
                // Returning skips dynamic link resolution, so a direct link is handled only once.
                return
            }
        }
        // Otherwise resolve the intent as a dynamic link
        D40.d().b(params).await()?.let { data ->
            data.c()?.let { uri ->
                AppAnalytics.trackDeepUrlReceived(uri.toString())
                // Nothing is emitted when the result or its uri is null.
                resumeHandleDeepLink(uri.toString(), params, collector)
            }
        }
    } catch (e: Exception) {
        wY1.a.e(e)
    }
}
