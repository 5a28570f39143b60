/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.cyvodex.ad;

public interface Marker {
}
