/*
 * Final class with no members that cannot be instantiated, since its only constructor is private.
 */
package com.cyvodex.ad;

public final class UtilityHolderOne2 {
    private UtilityHolderOne2() {
    }
}
