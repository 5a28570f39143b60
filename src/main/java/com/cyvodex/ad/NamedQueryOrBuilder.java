/*
 * Reads a message's name, as a String or as bytes, plus a read time and a BundledQuery, each with
 * its own has check.
 */
package com.cyvodex.ad;

import com.google.firestore.bundle.BundledQuery;
import com.google.protobuf.ByteString;

public interface NamedQueryOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

  String getName();

  ByteString
      getNameBytes();

  boolean hasReadTime();

  com.google.protobuf.J0 getReadTime();

  boolean hasBundledQuery();

  BundledQuery getBundledQuery();
}
