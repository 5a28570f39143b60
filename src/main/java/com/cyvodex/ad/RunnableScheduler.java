/*
 * Accepts runnables to run now or after a non-negative delay.
 */
package com.cyvodex.ad;

public interface RunnableScheduler {
    void post(@NonNull2 Runnable runnable);

    void postDelayed(@ValueRange(from = 0L) long delay, @NonNull2 Runnable runnable);
}
