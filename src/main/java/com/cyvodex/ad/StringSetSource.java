package com.cyvodex.ad;

import java.util.Set;

/**
 * Implementations must return a non-null set.
 */
public interface StringSetSource {
    @NonNull3
    Set<String> getNames();
}
