package com.cyvodex.ad

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The coroutine dispatchers the app runs its work on, in one injectable place so tests can swap them.
 */
@Singleton
open class DispatchersProvider @Inject constructor() {
    open val io: CoroutineDispatcher get() = Dispatchers.IO
    open val default: CoroutineDispatcher get() = Dispatchers.Default
    open val dispatcher: CoroutineDispatcher get() = io

    open fun io(): CoroutineDispatcher = io
    open fun default(): CoroutineDispatcher = default
    open fun main(): CoroutineDispatcher = Dispatchers.Main
    open fun background(): CoroutineDispatcher = default
    open fun backgroundDispatcher(): CoroutineDispatcher = default
    open fun dispatcher(): CoroutineDispatcher = dispatcher
    open fun workDispatcher(): CoroutineDispatcher = io
}
