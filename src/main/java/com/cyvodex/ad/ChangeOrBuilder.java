/*
 * Read accessors for a message with a repeated ChangeItem list, a ChangeType, a version number,
 * and three string fields, each also readable as a ByteString.
 */
package com.cyvodex.ad;

import com.google.api.ChangeType;
import com.google.protobuf.ByteString;

import java.util.List;

public interface ChangeOrBuilder extends com.google.protobuf.k0 {
    ChangeItem getChanges(int i);

    int getChangesCount();

    List<ChangeItem> getChangesList();

    ChangeType getChangeType();

    String getLabel();

    ByteString getLabelBytes();

    String getSource();

    ByteString getSourceBytes();

    String getTarget();

    ByteString getTargetBytes();

    int getVersion();
}
