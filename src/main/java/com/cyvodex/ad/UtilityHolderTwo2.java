/*
 * Final class with no members that cannot be instantiated, since its only constructor is private.
 */
package com.cyvodex.ad;

public final class UtilityHolderTwo2 {
    private UtilityHolderTwo2() {
    }
}
