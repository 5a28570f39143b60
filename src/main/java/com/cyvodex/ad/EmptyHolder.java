package com.cyvodex.ad;

/**
 * Declares no members, so the implicit public constructor is all it has.
 */
public final class EmptyHolder {
}
