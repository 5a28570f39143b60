package com.tallerio.application.data.interactors

import android.content.Intent
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.cyvodex.ad.ShortcutActions
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

suspend fun DeepLinksInteractor.emitDeepLinkNavigation(
    params: Intent,
    collector: FlowCollector<NavigationAction>
) {
    // Share attempt is emitted first; if that emit throws, the exception goes to Timber.e and no
    // link is handled.
    try {
        collector.emit(NavigationAction.TryToShareShoppingList(params))
    } catch (e: Exception) {
        Timber.e(e)
        return
    }
    try {
        // A launcher shortcut carries no link: handleDeepLink reads its action
        if (ShortcutActions.isShortcut(params.action ?: "")) {
            with(collector) { handleDeepLink("", params) }
            return
        }
        // Links containing the configured link string or using the tallerio:/// scheme are handled directly
        params.dataString?.takeIf { it.isNotEmpty() }?.run {
            if (contains(context.getString(R.string.S3))
                || startsWith("tallerio:///")
            ) {
                with(collector) { handleDeepLink(this@run, params) }
                // Returning skips dynamic link resolution, so a direct link is handled only once.
                return
            }
        }
        // Otherwise resolve the intent as a dynamic link
        FirebaseDynamicLinks.getInstance().getDynamicLink(params).await()?.let { data ->
            data.link?.let { uri ->
                AppAnalytics.trackDeepUrlReceived(uri.toString())
                // Nothing is emitted when the result or its uri is null.
                with(collector) { handleDeepLink(uri.toString(), params) }
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}
