package com.cyvodex.ad

/**
 * The view half of an MVP pair: it is handed its presenter.
 */
interface BaseView<P> {
    fun setPresenter(presenter: P)
}
