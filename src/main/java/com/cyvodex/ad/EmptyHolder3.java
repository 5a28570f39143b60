/*
 * An empty final class with no members, fields or behavior.
 */
package com.cyvodex.ad;

public final class EmptyHolder3 {}
