package com.cyvodex.ad

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base of the app's interactors: the dispatcher their work runs on.
 */
interface Interactor {
    val dispatcher: CoroutineDispatcher
}
