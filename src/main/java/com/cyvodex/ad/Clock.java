/*
 * Supplies the current time in milliseconds through an interface.
 */
package com.cyvodex.ad;

public interface Clock {

    long nowMillis();
}
