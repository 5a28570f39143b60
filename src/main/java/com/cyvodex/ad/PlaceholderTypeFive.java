/*
 * Declares an empty final class with no members beyond the default constructor.
 */
package com.cyvodex.ad;

public final class PlaceholderTypeFive {
}
