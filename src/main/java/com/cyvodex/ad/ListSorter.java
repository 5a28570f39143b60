/*
 * Sorts the incoming list in place with the stored comparator and returns that same list, so
 * callers must pass a mutable list.
 */
package com.cyvodex.ad;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListSorter<T> implements RxFunction<List<T>, List<T>> {

   final Comparator<? super T> comparator;

   public ListSorter(Comparator<? super T> comparator) {
      this.comparator = comparator;
   }

   @Override
   public List<T> apply(List<T> list) throws Exception {
      Collections.sort(list, comparator);
      return list;
   }
}
