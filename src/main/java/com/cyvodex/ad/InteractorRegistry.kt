package com.cyvodex.ad

import com.tallerio.application.common.MutableInteractor

/**
 * Starts a shared interactor that takes no parameters: its flow begins loading for every screen
 * observing it.
 */
object InteractorRegistry {
    fun register(interactor: MutableInteractor<Unit, *>) {
        interactor.execute(Unit)
    }
}
