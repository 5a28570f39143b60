/*
 * Single operator that runs a side-effect consumer on each success before forwarding the value
 * downstream. The subscription handle and errors pass straight through the inner observer.
 */
package com.cyvodex.ad;

public final class SingleDoOnSuccess<T> extends RxSingle<T> {

    final RxSingleSource<T> source;

    final RxConsumer<? super T> onSuccess;

    public SingleDoOnSuccess(RxSingleSource<T> source, RxConsumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(final RxSingleObserver<? super T> observer) {
        // Each subscriber gets its own wrapping observer around the same source.
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    final class DoOnSuccessObserver implements RxSingleObserver<T> {

        final RxSingleObserver<? super T> downstream;

        DoOnSuccessObserver(RxSingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.a disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            try {
                // If the consumer throws, fatal errors are rethrown by throwIfFatal and other
                // errors replace the value: downstream gets onError and never onSuccess.
                onSuccess.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }
    }
}
