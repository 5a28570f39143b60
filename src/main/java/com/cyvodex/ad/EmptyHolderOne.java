/*
 * Declares a final class with no members in this package.
 */
package com.cyvodex.ad;

public final class EmptyHolderOne {
}
