/*
 * Declares a no-argument callback that returns an untyped Object when called.
 */
package com.cyvodex.ad;

public interface ValueProvider {
    Object provideValue();
}
