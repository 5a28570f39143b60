/*
 * Turns a stream of AdResponse values into a stream of Result2 values. Each response is wrapped
 * with Result2.ofResponse, and an upstream error becomes one final Result2.ofError item followed
 * by completion, so the observer receives the error as data. Subscription and completion signals
 * pass straight through to the observer.
 */
package com.cyvodex.ad;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;

final class ObservableMaterialize<T> extends Observable<Result2<T>> {

    private final Observable<AdResponse<T>> source;

    ObservableMaterialize(Observable<AdResponse<T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Result2<T>> observer) {
        source.subscribe(new MaterializeObserver<>(observer));
    }

    private static class MaterializeObserver<R>
            implements Observer<AdResponse<R>> {

        private final Observer<? super Result2<R>> downstream;

        MaterializeObserver(Observer<? super Result2<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(AdResponse<R> rx) {
            downstream.onNext(Result2.ofResponse(rx));
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                // If the observer throws while taking the error item, that throwable goes to
                // onError instead and completion is skipped; if onError also throws, a fatal error
                // is rethrown, and otherwise both are combined and handed to RxJavaPlugins.
                downstream.onNext(Result2.ofError(e));
            } catch (Throwable t1) {
                try {
                    downstream.onError(t1);
                } catch (Throwable t2) {
                    Exceptions.throwIfFatal(t2);
                    RxJavaPlugins.onError(new CompositeException(t1, t2));
                }
                return;
            }
            downstream.onComplete();
        }
    }
}
