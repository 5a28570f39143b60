/*
 * An empty interface with no members, usable only as a type.
 */
package com.cyvodex.ad;

public interface Marker3 {
}
