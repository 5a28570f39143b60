/*
 * A presenter contract whose start hook does nothing unless an implementer overrides it.
 */
package com.cyvodex.ad.companion.util.mvp

interface BasePresenter {

  fun start() = Unit
}
