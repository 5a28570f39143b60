/*
 * Read-only view of a protobuf message with name, parent and page-token strings, each also exposed
 * as a ByteString, plus a document and a read time that each have a has* presence check.
 */
package com.cyvodex.ad;

import com.google.protobuf.ByteString;

public interface DocumentRequestOrBuilder extends com.google.protobuf.k0 {
    com.google.firestore.v1.l getDocument();

    String getName();

    ByteString getNameBytes();

    String getPageToken();

    ByteString getPageTokenBytes();

    String getParent();

    ByteString getParentBytes();

    com.google.firestore.v1.o getReadTime();

    boolean hasDocument();

    boolean hasReadTime();
}
