/*
 * Source-only annotation that declares two int constants, 0 and 1.
 */
package com.cyvodex.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RetentionMarker {
  int MODE_FIRST = 0;

  int MODE_SECOND = 1;
}
