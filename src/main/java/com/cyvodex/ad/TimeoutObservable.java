/*
 * Completes or fails the downstream with whichever happens first: the source finishing, or a timer
 * firing on the scheduler after timeout in unit. A shared CompositeDisposable, handed to the
 * downstream, holds the timer, the source subscription and any later fallback subscription, so
 * disposing it cancels all of them. A shared AtomicBoolean lets only the first of the timer and
 * the source's terminal signal win. On a timeout the source is dropped, and then either a
 * TimeoutException is sent or the fallback takes over.
 */
package com.cyvodex.ad;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Signals a {@link TimeoutException}, or subscribes to the fallback if one is given, if the
 * current Completable doesn't complete before the specified time elapses.
 */
public final class TimeoutObservable extends Completable {

    final CompletableSource source;

    final long timeout;

    final TimeUnit unit;

    final Scheduler scheduler;

    final CompletableSource fallback;

    public TimeoutObservable(CompletableSource source,
                             long timeout, TimeUnit unit, Scheduler scheduler,
                             CompletableSource fallback) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        final CompositeDisposable set = new CompositeDisposable();
        // onSubscribe is called before the timer and the source start, so the observer can dispose
        // the set at any point, even while setup is still running.
        observer.onSubscribe(set);

        AtomicBoolean once = new AtomicBoolean();

        // The timer is armed before the source is subscribed, so a source that completes
        // synchronously still races against it, and the once flag decides the winner.
        set.add(scheduler.scheduleDirect(new TimeoutTask(once, set, observer), timeout, unit));

        source.subscribe(new TimeoutObserver(set, once, observer));
    }

    final class TimeoutTask implements Runnable {
        private final AtomicBoolean once;
        final CompositeDisposable set;
        final CompletableObserver observer;

        TimeoutTask(AtomicBoolean once, CompositeDisposable set, CompletableObserver observer) {
            this.once = once;
            this.set = set;
            this.observer = observer;
        }

        @Override
        public void run() {
            if (once.compareAndSet(false, true)) {
                // clear disposes the source subscription and this timer's own disposable but
                // leaves the set usable, so the fallback's disposable can still be added; after
                // dispose, an added disposable would be disposed at once.
                set.clear();
                CompletableSource c = fallback;
                if (c == null) {
                    observer.onError(new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit)));
                } else {
                    c.subscribe(new FallbackObserver());
                }
            }
        }

        final class FallbackObserver implements CompletableObserver {

            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                set.add(d);
            }

            @Override
            public void onComplete() {
                set.dispose();
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                set.dispose();
                observer.onError(e);
            }

        }
    }

    static final class TimeoutObserver implements CompletableObserver {
        private final CompositeDisposable set;
        private final AtomicBoolean once;
        private final CompletableObserver observer;

        TimeoutObserver(CompositeDisposable set, AtomicBoolean once, CompletableObserver observer) {
            this.set = set;
            this.once = once;
            this.observer = observer;
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
            set.add(d);
        }

        @Override
        public void onComplete() {
            if (once.compareAndSet(false, true)) {
                set.dispose();
                observer.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                set.dispose();
                observer.onError(e);
            } else {
                // The timeout has already won, so a late error cannot reach the observer and goes
                // to the global handler instead; a late onComplete is simply dropped.
                RxJavaPlugins.onError(e);
            }
        }
    }
}
