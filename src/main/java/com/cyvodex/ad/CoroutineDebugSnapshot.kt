/*
 * Reads values from a DebugCoroutineInfoImpl once, at construction, and holds them together with
 * the given coroutine context in read-only properties.
 */
package com.cyvodex.ad

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

@PublishedApi
internal class CoroutineDebugSnapshot(impl: DebugCoroutineInfoImpl, context: CoroutineContext) {
	val creationStackFrame: CoroutineStackFrame? = impl.d()
	val sequenceNumber: Long = impl.b
	val creationStackTrace: List<StackTraceElement> = impl.e()
	val state: String = impl.g()
	val lastObservedThread: Thread? = impl.lastObservedThread
	val lastObservedFrame: CoroutineStackFrame? = impl.f()
	/**
	 * JVM callers see this getter as lastObservedStackTrace instead of the default getter name.
	 */
	@get:JvmName("lastObservedStackTrace")
	val lastObservedStackTrace: List<StackTraceElement> = impl.h()
	val context: CoroutineContext = context
}
