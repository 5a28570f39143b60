/*
 * Turns a shopping list's remote id into a share link. create() picks one of two private
 * implementations from a flag. Both start from the same web link built by webLink(), and the
 * dynamic-link variant wraps that link under its configured domain prefix. Each link is built
 * lazily in Single.fromCallable, on the subscriber's scheduler.
 */
package com.cyvodex.ad

import android.content.Context
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tallerio.application.R
import io.reactivex.rxjava3.core.Single

/**
 * Where share links come from: the app's web link for the list ("…/share?listId=<id>"), wrapped in
 * a (long, locally built) Firebase Dynamic Link when dynamic links are enabled.
 */
abstract class ShareLinkDataSource {
    abstract fun linkFor(listId: String): Single<String>

    /**
     * appendQueryParameter encodes listId, so characters such as & or spaces in an id cannot break
     * the query string.
     */
    protected fun webLink(context: Context, listId: String): Uri =
        Uri.parse(context.getString(R.string.share_list_link_base)).buildUpon()
            .appendQueryParameter("listId", listId)
            .build()

    private class WebLinks(private val context: Context) : ShareLinkDataSource() {
        override fun linkFor(listId: String): Single<String> = Single.fromCallable { webLink(context, listId).toString() }
    }

    private class DynamicLinks(private val context: Context) : ShareLinkDataSource() {
        override fun linkFor(listId: String): Single<String> = Single.fromCallable {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(webLink(context, listId))
                .setDomainUriPrefix(context.getString(R.string.share_list_dynamic_link_prefix))
                .buildDynamicLink()
                .uri
                .toString()
        }
    }

    companion object {
        /**
         * Only the application context is kept, so an Activity passed in is not retained by the
         * data source.
         */
        fun create(isDynamicLinksEnabled: Boolean, context: Context): ShareLinkDataSource =
            if (isDynamicLinksEnabled) DynamicLinks(context.applicationContext) else WebLinks(context.applicationContext)
    }
}
