/*
 * Adapts an ObservableSource to the Observer3 consumer that this Single subclass subscribes with.
 * Each subscription wraps the downstream in a WrappedSubscriber, which forwards onNext, onError
 * and onComplete unchanged and hands itself to the downstream as a Subscription. Cancelling that
 * Subscription disposes the upstream Disposable received in onSubscribe.
 */
package com.cyvodex.ad;

public final class FlowableWrap<T> extends Single<T> {

    private final ObservableSource<T> source;

    public FlowableWrap(final ObservableSource<T> upstream) {
        this.source = upstream;
    }

    @Override
    protected void subscribeActual(final Observer3<? super T> downstream) {
        this.source.subscribe(new WrappedSubscriber<>(downstream));
    }

    static final class WrappedSubscriber<T> implements Observer<T>, Subscription {
        final Observer3<? super T> downstream;

        io.reactivex.rxjava3.disposables.Disposable d;

        WrappedSubscriber(Observer3<? super T> actual) {
            downstream = actual;
        }

        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
            this.d = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void request(long n) {
            // NO OP
        }

        @Override
        public void cancel() {
            // d is assigned only in onSubscribe, so cancel depends on the upstream having called
            // onSubscribe first.
            d.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }
    }
}
