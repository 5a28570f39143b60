/*
 * Adapts a CompletableSource into an Observable. Each subscription subscribes to the source anew,
 * through a FromCompletableObserver wrapping the downstream observer.
 */
package com.cyvodex.ad;

public final class ObservableSourceWrapper<T> extends Observable<T> {
    final CompletableSource source;

    public ObservableSourceWrapper(CompletableSource completableSource) {
        this.source = completableSource;
    }

    @Override
    protected void subscribeActual(Observer3<? super T> observer) {
        this.source.subscribe(new FromCompletableObservable.FromCompletableObserver<>(observer));
    }
}
