package com.cyvodex.ad;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * An object containing references to the Executors to use in various contexts.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadExecutors implements WorkTaskExecutor {
    /**
     * The handler is bound to the main looper at construction, so this object may be created on
     * any thread and posts still run on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(@NonNull2 Runnable command) {
            // Handler.post always queues the command, even when called on the main thread, so it
            // never runs inline.
            mainHandler.post(command);
        }
    };

    private final SerialTaskExecutor backgroundExecutor;


    private final CoroutineDispatcher coroutineDispatcher;

    public MainThreadExecutors(@NonNull2 Executor executor) {
        // The given executor is wrapped once. The dispatcher is built from that wrapper, so
        // coroutine work and getBackgroundExecutor tasks share one serial queue.
        backgroundExecutor = new SerialTaskExecutor(executor);
        coroutineDispatcher = ExecutorDispatchers.toDispatcher(backgroundExecutor);
    }

    /**
     * The {@link Executor} to use when posting work to the main thread.
     */
    @Override
    @NonNull2
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * The {@link CoroutineDispatcher} backed by the background executor.
     */
    @Override
    @NonNull2
    public CoroutineDispatcher getCoroutineDispatcher() {
        return coroutineDispatcher;
    }

    /**
     * The {@link Executor} to use when posting work to the background thread.
     */
    @Override
    @NonNull2
    public SerialTaskExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

}
