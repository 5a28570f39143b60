package com.cyvodex.ad;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

/**
 * A {@link List} of {@link String} objects that can also be viewed as {@link ByteString} objects.
 */
public interface ProtoStringList extends List<String> {
  /**
   * Returns the list as a list of {@link ByteString} objects.
   *
   * @return a {@link List} of {@link ByteString} objects.
   */
  List<ByteString> asByteStringList();
}
