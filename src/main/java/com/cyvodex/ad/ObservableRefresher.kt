package com.cyvodex.ad

import com.tallerio.application.common.MutableInteractor

object ObservableRefresher {
    /**
     * Runs a parameterless observable interactor again, so its observers get fresh results.
     */
    fun refresh(observable: MutableInteractor<Unit, *>) {
        observable.execute(Unit)
    }
}
