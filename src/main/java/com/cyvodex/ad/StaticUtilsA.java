/*
 * Empty package-private final class with only a public no-argument constructor.
 */
package com.cyvodex.ad;

final class StaticUtilsA {
    public StaticUtilsA() {
    }
}
