/*
 * Emits the single value produced by a supplier to each subscriber, calling the supplier anew per
 * subscription and rejecting a null result.
 */
package com.cyvodex.ad;

import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;

import java.util.Objects;

public final class SingleFromCallable<T> extends Single<T> implements ThrowingSupplier<T> {
    final ThrowingSupplier<? extends T> callable;

    public SingleFromCallable(ThrowingSupplier<? extends T> throwingSupplier) {
        this.callable = throwingSupplier;
    }

    @Override
    public T get() throws Throwable {
        T t = this.callable.get();
        Objects.requireNonNull(t, "The supplier returned a null value");
        return t;
    }

    @Override
    public void subscribeActual(FlowSubscriber<? super T> subscriber) {
        DeferredScalarSubscription deferredScalarSubscription = new DeferredScalarSubscription<>(subscriber);
        // onSubscribe is called before the supplier runs, so the subscriber holds its subscription
        // before any value or error arrives.
        subscriber.onSubscribe(deferredScalarSubscription);
        Object value;
        try {
            value = this.callable.get();
            Objects.requireNonNull(value, "The supplier returned a null value");
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // A non-fatal error goes to the subscriber unless deferredScalarSubscription.g() is
            // true, in which case it is routed to RxJavaPlugins.onError instead.
            if (deferredScalarSubscription.g()) {
                RxJavaPlugins.onError(th);
            } else {
                subscriber.onError(th);
            }
            return;
        }
        deferredScalarSubscription.e(value);
    }
}
