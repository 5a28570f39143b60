/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.cyvodex.ad;

public final class EmptyHolderK2 {
}
