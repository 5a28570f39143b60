package com.cyvodex.ad;

import androidx.annotation.Nullable;

import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A concrete implementation of {@link AbstractFuture} which allows for
 * settable futures.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SettableFuture<V> extends AbstractFuture<V> {

    /**
     * Creates a new, and returns it.
     *
     * @return a new {@link SettableFuture}
     */
    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    /**
     * Private, so create() is the only way to obtain an instance.
     */
    private SettableFuture() {
        // force instantiation via create()
    }

    @Override
    public boolean set(@Nullable V value) {
        // Delegates unchanged to AbstractFuture. The result is false when the future was already
        // completed or cancelled.
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        // This future completes with whatever outcome the given future reaches.
        return super.setFuture(future);
    }
}
