package com.cyvodex.ad

import io.reactivex.rxjava3.core.Single

/** Builds the link under which a shared shopping list (its remote id) can be opened. */
interface ShareLinkUseCase<T> {
    fun getShareLink(listId: T): Single<String>
}
