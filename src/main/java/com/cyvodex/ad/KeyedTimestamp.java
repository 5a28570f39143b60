package com.cyvodex.ad;

import androidx.annotation.Nullable;

/** Holds a key and a timestamp. */
public final class KeyedTimestamp {

  /**
   * May be null, while the timestamp is always present as a primitive.
   */
  @Nullable final String key;
  final long timestamp;

  KeyedTimestamp(@Nullable String key, long timestamp) {
    this.key = key;
    this.timestamp = timestamp;
  }
}
