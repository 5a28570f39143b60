/*
 * Single shared instance with a private constructor and no state.
 */
package com.cyvodex.ad;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
