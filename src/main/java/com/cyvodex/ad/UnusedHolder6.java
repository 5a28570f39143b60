/*
 * Final class declared with no fields, methods or constructors.
 */
package com.cyvodex.ad;

public final class UnusedHolder6 {}
