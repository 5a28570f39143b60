package com.cyvodex.ad;

/**
 * Has a private constructor, effectively making it impossible to instantiate this class.
 */
public final class NonInstantiable {

    /**
     * The only constructor, so no other class can create one.
     */
    private NonInstantiable() {
    }
}
