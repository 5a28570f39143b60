/*
 * Read access to a protobuf message's label and type, as Strings or raw ByteStrings.
 */
package com.cyvodex.ad;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    String getLabel();

    ByteString getLabelBytes();

    String getType();

    ByteString getTypeBytes();
}
