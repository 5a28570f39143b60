/*
 * Supplies a non-null set of name strings through a single method.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import java.util.Set;

public interface StringSetSource {
    @NonNull
    Set<String> getNames();
}
