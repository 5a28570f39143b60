/*
 * Empty final class declaring nothing beyond the implicit constructor.
 */
package com.cyvodex.ad;

public final class UnusedClassC {}
