/*
 * Declares a one-argument callback whose accept may throw any checked Exception.
 */
package com.cyvodex.ad;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
