/*
 * Generic interface in which tryRemove takes a U-typed observer together with a T value; it
 * declares status and control methods without shared behavior.
 */
package com.cyvodex.ad;

public interface TaskHandle<T, U>{

  int getPriority(int value);

  Throwable getFailure();

  boolean isClosed();

  boolean isReady();

  boolean tryRemove(Observer3<? super U> observer, T value);

  long getElapsedTime();

  long skipTo(long value);

  boolean isCancelled();
}
