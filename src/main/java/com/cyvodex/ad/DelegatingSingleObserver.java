/*
 * Passes a single success value or error straight through to the downstream observer. The upstream
 * subscription is not forwarded; it is handed, together with the shared atomic reference, to
 * DisposableHelper.
 */
package com.cyvodex.ad;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingSingleObserver<T> implements SingleObserver2<T> {
    final SingleObserver2<? super T> downstream;
    final AtomicReference<Disposable2> upstreamRef;

    public DelegatingSingleObserver(AtomicReference<Disposable2> upstreamRef, SingleObserver2<? super T> downstream) {
        this.upstreamRef = upstreamRef;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        this.downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable2 disposable) {
        // Downstream's onSubscribe is never called from this class; the subscription goes only to
        // DisposableHelper with upstreamRef.
        DisposableHelper.c(this.upstreamRef, disposable);
    }

    @Override
    public void onSuccess(T value) {
        this.downstream.onSuccess(value);
    }
}
