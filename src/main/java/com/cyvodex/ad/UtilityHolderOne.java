/*
 * Non-instantiable final class, blocked by its private constructor, with no other members.
 */
package com.cyvodex.ad;

public final class UtilityHolderOne {
    private UtilityHolderOne() {}
}
