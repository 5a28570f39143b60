/*
 * Read-only protobuf message view exposing an integer code, a message as text or bytes, and
 * indexed details.
 */
package com.cyvodex.ad;

import com.google.protobuf.ByteString;

import java.util.List;

public interface ErrorResponse extends com.google.protobuf.k0 {

    public List<com.google.protobuf.f> getDetailsList();
    public com.google.protobuf.f getDetails(int index);
    public int getDetailsCount();

    public int getCode();

    public String getMessage();

    public ByteString getMessageBytes();

}
