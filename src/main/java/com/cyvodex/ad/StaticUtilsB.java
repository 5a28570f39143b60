/*
 * Empty final class; its private constructor stops instantiation from outside.
 */
package com.cyvodex.ad;

public final class StaticUtilsB {
    private StaticUtilsB() {
    }
}
