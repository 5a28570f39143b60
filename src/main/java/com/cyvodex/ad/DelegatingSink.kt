/*
 * Wraps another Sink and passes write, flush, timeout and close straight to it, so subclasses can
 * override one call to observe or change data while the rest pass through unchanged.
 */
package com.cyvodex.ad

import java.io.IOException

/** A [Sink] which forwards calls to another. */
abstract class DelegatingSink(
  @get:JvmName("delegate")
  val delegate: Sink
) : Sink {
  /**
   * Left only so old callers of the getter fail to compile, with a pointer to delegate.
   */
  @Deprecated(
    message = "moved to val",
    replaceWith = ReplaceWith(expression = "delegate"),
    level = DeprecationLevel.ERROR
  )
  @get:JvmName("-deprecated_delegate")
  val deprecatedDelegate: Sink get() = delegate

  @Throws(IOException::class)
  override fun write(
    source: Buffer,
    byteCount: Long
  ) {
    delegate.write(source, byteCount)
  }

  @Throws(IOException::class)
  override fun flush() = delegate.flush()

  override fun timeout(): Timeout = delegate.timeout()

  @Throws(IOException::class)
  override fun close() = delegate.close()

  override fun toString() = "${javaClass.simpleName}($delegate)"
}
