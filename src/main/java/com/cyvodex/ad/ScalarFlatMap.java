/*
 * Implements a flat-map for sources whose value is known without a real subscription.
 * flatMapScalar wraps a fixed value and its mapper in ScalarFlatMapPublisher, passed through
 * RxPlugins.onAssembly. trySubscribeScalar does the same work at once for a source that is a
 * Callable. Both apply the mapper to get an inner publisher. If that publisher is also a Callable,
 * its value is read right away and emitted through a ScalarSubscription; if not, the subscriber is
 * subscribed to it directly. Failures reach the subscriber as an error after an empty
 * subscription, and a null value means completion with no items.
 */
package com.cyvodex.ad;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class ScalarFlatMap {
    /**
     * Throwing here makes the class unusable as an instance, even if the constructor is reached by
     * reflection; only its static members are meant for use.
     */
    private ScalarFlatMap() {
        throw new IllegalStateException("No instances!");
    }

    public static <T, U> ScalarPublisher<U> flatMapScalar(
            T value,
            Mapper<? super T, ? extends Subscribable<? extends U>> mapper
    ) {
        return RxPlugins.onAssembly(new ScalarFlatMapPublisher<>(value, mapper));
    }


    // Returns true when the source is a Callable and the subscriber has been handled directly.
    public static <T, R> boolean trySubscribeScalar(
            Subscribable<T> source,
            Observer3<? super R> subscriber,
            Mapper<? super T, ? extends Subscribable<? extends R>> mapper
    ) {
        // Every path inside this branch returns true, including errors and empty results, so true
        // means the subscriber was signalled, not that a value was emitted. False leaves the
        // subscriber untouched, and the caller must subscribe it normally.
        if (source instanceof Callable) {
            @SuppressWarnings("unchecked") Callable<Object> supplier = (Callable<Object>) source;

            Object t = null;
            try {
                t = supplier.call();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // The subscriber receives an empty subscription followed by onError, so it still
                // sees onSubscribe first.
                EmptySubscription.error(e, subscriber);
                return true;
            }

            // A null value is treated as an empty source: the subscriber gets only completion, and
            // the mapper is never called.
            if (t == null) {
                EmptySubscription.complete(subscriber);
                return true;
            }

            Subscribable<? extends R> other;
            try {
                // A null result from the mapper becomes a NullPointerException with this message
                // and goes to the subscriber as an error.
                other = Objects.requireNonNull(mapper.apply((T) t), "The mapper returned a null Publisher");
            } catch (Throwable t1) {
                Exceptions.throwIfFatal(t1);
                EmptySubscription.error(t1, subscriber);
                return true;
            }

            // When the inner publisher is itself a Callable, its value is read here at once
            // instead of through a second subscription.
            if (other instanceof Callable) {
                Object t2 = null;
                try {
                    t2 = ((Callable<?>) other).call();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    EmptySubscription.error(e, subscriber);
                    return true;
                }

                if (t2 == null) {
                    EmptySubscription.complete(subscriber);
                    return true;
                }
                // ScalarSubscription emits t2 and then completes once the subscriber requests at
                // least one item.
                subscriber.onSubscribe(new ScalarSubscription<>(subscriber, (R) t2));
            } else {
                // Any other inner publisher gets the subscriber directly, so its signals reach it
                // unchanged.
                other.subscribe(subscriber);
            }
            return true;
        }
        return false;
    }

    static final class ScalarFlatMapPublisher<T, R> extends ScalarPublisher<R> {

        /**
         * Fixed when the publisher is assembled; the mapper is applied to it again for each
         * subscription.
         */
        final T value;

        final Mapper<? super T, ? extends Subscribable<? extends R>> mapper;

        ScalarFlatMapPublisher(
                T value,
                Mapper<? super T, ? extends Subscribable<? extends R>> mapper
        ) {
            this.value = value;
            this.mapper = mapper;
        }

        /**
         * Runs once per subscriber, so a mapper with side effects runs once for each subscription.
         */
        @Override
        public void subscribeActual(Observer3<? super R> subscriber) {
            Subscribable<? extends R> other;

            try {
                other = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable t) {
                EmptySubscription.error(t, subscriber);
                return;
            }

            if (other instanceof Callable) {
                Object t2 = null;
                try {
                    t2 = ((Callable<?>) other).call();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    EmptySubscription.error(e, subscriber);
                    return;
                }

                if (t2 == null) {
                    EmptySubscription.complete(subscriber);
                    return;
                }
                subscriber.onSubscribe(new ScalarSubscription<>(subscriber, (R) t2));
            } else {
                other.subscribe(subscriber);
            }
        }
    }

}
