package com.cyvodex.ad;

/**
 * Declares no members, so the implicit public constructor is all it has; with no fields or
 * methods, an instance carries no state.
 */
public final class EmptyHolder {
}
