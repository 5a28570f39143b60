/*
 * Read accessors for a list of strings: the whole list, its count, and each element by index, as a
 * String or a ByteString.
 */
package com.cyvodex.ad;

import com.google.protobuf.ByteString;

import java.util.List;

public interface StringItemsOrBuilder extends com.google.protobuf.k0 {

  List<String> getItemList();

  int getItemCount();

  String getItem(int index);

  ByteString
        getItemBytes(int index);

  String getItem();

  ByteString getItemBytes();
}
