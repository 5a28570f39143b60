package com.cyvodex.ad

import java.io.IOException

/** A source that fails when the number of bytes read differs from the expected length. */
internal class FixedLengthSource(
    delegate: Source,
    private val expectedLength: Long,
    private val enforceLimit: Boolean
) : ForwardingSource(delegate) {
  /**
   * Running total of bytes taken from the delegate, counted across every read call.
   */
  private var bytesRead = 0L

  /** Keeps only the first [byteCount] bytes of [sink] and discards the rest. */
  private fun restoreSinkTail(
      sink: Buffer,
      byteCount: Long
  ) {
    // Moves everything out of sink, then copies back only the first byteCount bytes.
    val sinkTail = Buffer()
    sinkTail.writeAll(sink)

    sink.write(sinkTail, byteCount)
    sinkTail.clear()
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    var adjustedByteCount = byteCount
    // Once the total is past the expected length, later reads ask the delegate for zero bytes.
    if (bytesRead > expectedLength) {
      adjustedByteCount = 0L
    } else if (enforceLimit) {
      val remaining = expectedLength - bytesRead
      // Under enforceLimit, the stream reports end of input after exactly expectedLength bytes.
      if (remaining == 0L) return -1L
      adjustedByteCount = minOf(byteCount, remaining)
    }

    val read = super.read(sink, adjustedByteCount)

    if (read != -1L) bytesRead += read
    // Fails on early end of input or on overshoot.
    if ((bytesRead < expectedLength && read == -1L) || bytesRead > expectedLength) {
      // Overshoot example: expected 10, total 12, so the last 2 bytes are trimmed from sink before
      // throwing.
      if (read > 0L && bytesRead > expectedLength) {
        restoreSinkTail(
            sink,
            sink.size - (bytesRead - expectedLength))
      }
      throw IOException("expected $expectedLength bytes but got $bytesRead")
    }

    return read
  }
}
