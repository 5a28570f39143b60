package com.cyvodex.ad.companion.display.feed.prefetch

import android.database.DataSetObserver

/**
 * Trims the presenter's cache each time the view pager adapter notifies a data set change.
 */
class PagerPresenterObserver(private val presenter: PrefetchDisplayAdPresenter) : DataSetObserver() {

    override fun onChanged() {
        super.onChanged()
        presenter.trimCache()
    }
}
