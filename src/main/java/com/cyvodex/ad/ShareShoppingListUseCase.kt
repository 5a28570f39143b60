package com.cyvodex.ad

import android.net.Uri
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Reads the remote id of a shared shopping list from its share link: the "listId" parameter of
 * the app's web link, inside the "link" parameter when the link is a (long) dynamic link. Any other
 * link names no list.
 */
class ShareShoppingListUseCase @Inject constructor() {

    fun getDataFromShareUrl(url: String): Single<String> = Single.fromCallable {
        var uri = Uri.parse(url)
        uri.getQueryParameter(DYNAMIC_LINK_PARAM)?.let { uri = Uri.parse(it) }
        uri.getQueryParameter(LIST_ID_PARAM)?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("No shopping list in $url")
    }

    private companion object {
        const val DYNAMIC_LINK_PARAM = "link"
        const val LIST_ID_PARAM = "listId"
    }
}
