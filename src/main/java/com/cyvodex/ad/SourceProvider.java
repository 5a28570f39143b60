/*
 * Single-method interface that returns an observable stream of values of type T.
 */
package com.cyvodex.ad;

public interface SourceProvider<T> {
    RxObservable<T> source();
}
