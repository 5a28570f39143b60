/*
 * Protobuf accessor interface that exposes a single byte-string value field.
 */
package com.cyvodex.ad;

import com.google.protobuf.ByteString;

public interface ValueOrBuilder extends com.google.protobuf.k0 {

  ByteString getValue();
}
