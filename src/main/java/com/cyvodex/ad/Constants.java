/*
 * Holds no members; the private constructor blocks creating instances.
 */
package com.cyvodex.ad;

public final class Constants {
  private Constants() {}
}
