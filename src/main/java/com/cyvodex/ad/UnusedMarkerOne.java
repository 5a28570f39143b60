/*
 * Declares an empty final class with no members.
 */
package com.cyvodex.ad;

public final class UnusedMarkerOne {
}
