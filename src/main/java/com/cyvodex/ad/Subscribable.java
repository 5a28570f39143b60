package com.cyvodex.ad;

/**
 * Source that delivers values of type {@code T} to a subscribed observer.
 */
public interface Subscribable<T> {
    /**
     * Takes an observer of any supertype of T, so broader observers can subscribe.
     */
    void subscribe(SourceObserver<? super T> observer);
}
