/*
 * Runs RxJava tasks on an Android Handler's thread by posting each task as a Message. Both
 * scheduleDirect and HandlerWorker.schedule pass the task through RxJavaPlugins.onSchedule and
 * wrap it in a ScheduledRunnable, which is also the Disposable returned to the caller. Each worker
 * tags its messages with itself, so disposing the worker drops them all. The async flag, fixed at
 * construction, marks each posted message asynchronous.
 */
package com.cyvodex.ad;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
    private final boolean async;
    private final Handler handler;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    @SuppressLint("NewApi")
    public io.reactivex.rxjava3.disposables.Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Both checks throw before anything is posted, so a bad call leaves the handler's queue
        // unchanged.
        if (run == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decoratedRun);
        // Message.obtain reuses a pooled message whose callback is the ScheduledRunnable, so the
        // handler runs it directly when the message is due.
        Message message = Message.obtain(this.handler, scheduled);
        // An asynchronous message is not held back by synchronization barriers on the looper.
        if (this.async) {
            message.setAsynchronous(true);
        }
        // unit.toMillis truncates: 2 SECONDS gives a 2000 ms delay, while 500 MICROSECONDS gives 0
        // and runs as soon as the looper reaches it.
        this.handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final boolean async;
        /**
         * Volatile because schedule may read it on any thread while dispose writes it on another.
         */
        private volatile boolean disposed;
        private final Handler handler;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public io.reactivex.rxjava3.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            // A disposed worker posts nothing and returns Disposable.s() in place of a
            // ScheduledRunnable.
            if (this.disposed) {
                return io.reactivex.rxjava3.disposables.Disposable.s();
            }
            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, decoratedRun);
            Message message = Message.obtain(this.handler, scheduled);
            // Tag the message with this worker so dispose() can drop all of its pending messages.
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // The worker may have been disposed while the message was being posted.
            if (this.disposed) {
                this.handler.removeCallbacks(scheduled);
                return io.reactivex.rxjava3.disposables.Disposable.s();
            }
            return scheduled;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Setting the flag before removal means a concurrent schedule either sees it before
            // posting or removes its own callback afterwards.
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    private static final class ScheduledRunnable implements Runnable, io.reactivex.rxjava3.disposables.Disposable {
        private final Runnable delegate;
        private volatile boolean disposed;
        private final Handler handler;

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            // Removing the callback drops the message only if it has not been handled yet; a task
            // already running is not stopped.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public void run() {
            // Any Throwable from the task goes to RxJavaPlugins.onError rather than out through
            // the handler's dispatch.
            try {
                this.delegate.run();
            } catch (Throwable ex) {
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
