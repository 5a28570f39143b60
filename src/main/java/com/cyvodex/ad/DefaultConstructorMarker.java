/*
 * Final, with only a private constructor, so no other class can create an instance.
 */
package com.cyvodex.ad;

public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
