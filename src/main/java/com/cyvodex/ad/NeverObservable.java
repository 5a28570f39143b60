/*
 * Shared singleton whose subscribers receive onSubscribe with EmptyDisposable.NEVER and then no
 * further signal.
 */
package com.cyvodex.ad;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverObservable extends Single2<Object> {
    public static final NeverObservable INSTANCE = new NeverObservable();

    @Override // com.cyvodex.ad.Single2
    protected void subscribeActual(Observer2<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
