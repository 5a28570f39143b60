/*
 * RxJava scheduler whose workers are built from a thread factory, by default one naming threads
 * RxNewThreadScheduler with a priority read from a system property.
 */
package com.cyvodex.ad;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

/**
 * Schedules the execution on a new dedicated thread for each {@link Runnable}.
 */
public final class NewThreadScheduler extends RxScheduler {

    private static final String THREAD_NAME = "RxNewThreadScheduler";

    private static final String PRIORITY_KEY = "rx2.newthread-priority";

    private static final RxThreadFactory DEFAULT_FACTORY;

    static {
        // The property value is clamped to Thread.MIN_PRIORITY through MAX_PRIORITY, 1 to 10,
        // defaulting to NORM_PRIORITY 5; a value of 42 becomes 10.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(PRIORITY_KEY, Thread.NORM_PRIORITY)));
        DEFAULT_FACTORY = new RxThreadFactory(THREAD_NAME, priority);
    }

    final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(DEFAULT_FACTORY);
    }

    @RxNonNull
    @Override
    public RxScheduler.Worker createWorker() {
        return new io.reactivex.internal.schedulers.c(threadFactory);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }
}
