/*
 * Passes share-link building for a String list id straight to the data source.
 */
package com.cyvodex.ad

import io.reactivex.rxjava3.core.Single

class ShareLinkUseCaseImpl(private val dataSource: ShareLinkDataSource) : ShareLinkUseCase<String> {
    override fun getShareLink(listId: String): Single<String> = dataSource.linkFor(listId)
}
