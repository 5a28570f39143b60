package com.cyvodex.ad;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.work.WorkerParameters;

/**
 * A generic factory interface for constructing a {@code T}
 *
 * @param <T> the type to be created
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface WorkerFactory2<T extends androidx.work.d> {

    /**
     * Creates a {@code T} instance using the supplied {@code context}
     * and {@code workerParameters}.
     * @param context the context
     * @param workerParameters Parameters for WorkManager for constructing {@code T}
     * @return An instance of T
     */
    @NonNull2
    T createWorker(@NonNull2 Context context,
                         @NonNull2 WorkerParameters workerParameters);
}
