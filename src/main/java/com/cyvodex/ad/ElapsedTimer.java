package com.cyvodex.ad;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Nanoseconds timer. Measures the gap between start and end and provides the result to waiting
 * threads via {@link #awaitElapsed()} or {@link #awaitElapsedWithTimeout(long, TimeUnit)}.
 */
public final class ElapsedTimer {
  private final CountDownLatch latch = new CountDownLatch(1);

  /**
   * -1 marks an unset time. start, stop and abort rely on it to allow one start followed by one
   * end.
   */
  private long startNanos = -1;

  private long endNanos = -1;

  ElapsedTimer() {
  }

  void abort() {
    if (endNanos != -1 || startNanos == -1) throw new IllegalStateException();
    // Makes the elapsed value -1, which callers can tell apart from the -2 returned on timeout.
    endNanos = startNanos - 1;
    // The count-down follows the write, so threads returning from await see endNanos.
    latch.countDown();
  }

  void stop() {
    if (endNanos != -1 || startNanos == -1) throw new IllegalStateException();
    endNanos = System.nanoTime();
    latch.countDown();
  }

  /**
   * Blocking wait for elapsed value
   *
   * @return elapsed
   * @throws InterruptedException if interrupted while waiting
   */
  public long awaitElapsed() throws InterruptedException {
    latch.await();
    return endNanos - startNanos;
  }

  /**
   * Wait for elapsed value with specified timeout
   *
   * @param timeoutDuration duration to wait
   * @param timeoutUnit unit for duration
   * @return elapsed value or -2 if timedout
   * @throws InterruptedException if interrupted while waiting
   */
  public long awaitElapsedWithTimeout(long timeoutDuration, TimeUnit timeoutUnit)
      throws InterruptedException {
    if (latch.await(timeoutDuration, timeoutUnit)) {
      return endNanos - startNanos;
    } else {
      return -2;
    }
  }

  void start() {
    // A second start throws, so each timer measures once.
    if (startNanos != -1) throw new IllegalStateException();
    startNanos = System.nanoTime();
  }
}
