/*
 * Builds a readable list of values and key=value pairs, and toString prints them in list form; for
 * example, add(1).addPair("id", null) gives [1, id=null].
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class KeyValueBuilder {
    private final ArrayList<String> parts = new ArrayList<>();

    public KeyValueBuilder add(@Nullable Object part) {
        parts.add(String.valueOf(part));
        return this;
    }

    public KeyValueBuilder addPair(String key, @Nullable Object part) {
        parts.add(key + "=" + part);
        return this;
    }

    @Override
    public String toString() {
        return parts.toString();
    }
}
