/*
 * Read access to a list of Firestore Value entries, as a whole list, by index, or by count.
 */
package com.cyvodex.ad;

import com.google.firestore.v1.Value;

import java.util.List;

public interface ValuesListOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

  List<Value> 
      getValuesList();

  Value getValues(int index);

  int getValuesCount();
}
