package com.cyvodex.ad

import com.tallerio.application.common.MutableInteractor

/** Loads a parameterless interactor's data again; its observers get the new result. */
fun <T> MutableInteractor<Unit, T>.refresh() {
    execute(Unit)
}

/** Same as [refresh], for callers that pass the interactor. */
fun <T> reload(interactor: MutableInteractor<Unit, T>) = interactor.refresh()
