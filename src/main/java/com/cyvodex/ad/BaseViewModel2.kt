/*
 * A base class that hands resource tracking to a ViewModelResources instance built by whichever
 * constructor is used. Closeables can be registered under a key or anonymously, and read back by
 * key. clear() clears that instance and then calls the onCleared hook for subclasses. The
 * Closeable overloads are marked HIDDEN, so Kotlin source can't call them, but they remain in the
 * compiled class.
 */
package com.cyvodex.ad

import java.io.Closeable
import kotlin.DeprecationLevel
import kotlinx.coroutines.CoroutineScope

public abstract class BaseViewModel2 {
  /**
   * Each constructor assigns a non-null instance.
   */
  private val impl: ViewModelResources?

  public constructor() {
    impl = ViewModelResources()
  }

  public constructor(viewModelScope: CoroutineScope) {
    impl = ViewModelResources(viewModelScope)
  }

  public constructor(vararg closeables: AutoCloseable?) {
    impl = ViewModelResources(*closeables)
  }

  @Deprecated(message = "Replaced by `AutoCloseable` overload.", level = DeprecationLevel.HIDDEN)
  public constructor(vararg closeables: Closeable?) {
    impl = ViewModelResources(*closeables)
  }

  public constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable?) {
    impl = ViewModelResources(viewModelScope, *closeables)
  }

  public fun addCloseable(key: String, closeable: AutoCloseable) {
    impl?.addCloseable(key, closeable)
  }

  public open fun addCloseable(closeable: AutoCloseable) {
    impl?.addCloseable(closeable)
  }

  @Deprecated(message = "Replaced by `AutoCloseable` overload.", level = DeprecationLevel.HIDDEN)
  public open fun addCloseable(closeable: Closeable) {
    impl?.addCloseable(closeable)
  }

  @MainThreadOnly
  internal fun clear() {
    // impl is cleared before onCleared runs, so an override runs after that step.
    impl?.clear()
    onCleared()
  }

  public fun <T : AutoCloseable> getCloseable(key: String): T? = impl?.getCloseable(key)

  protected open fun onCleared() {}
}
