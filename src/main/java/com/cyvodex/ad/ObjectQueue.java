/*
 * Queue contract for non-null values; poll may return null and throw.
 */
package com.cyvodex.ad;

public interface ObjectQueue<T> {
   boolean isEmpty();

   void clear();

   boolean offer(@RxNonNull T value);

   boolean compareAndSwap(@RxNonNull T first, @RxNonNull T second);

   @RxNullable
   T poll() throws Exception;
}
