/*
 * Provides one static method, noop, whose body does nothing.
 */
package com.cyvodex.ad;

public final class PlaceholderUtils {
  public static void noop(){}
}
