package com.cyvodex.ad;

/**
 * Six-argument function whose apply may throw any checked exception.
 */
public interface Function6 <T1, T2, T3, T4, T5, T6, R>  {
  @NonNullParam
  R apply(@NonNullParam T1 t1, @NonNullParam T2 t2, @NonNullParam T3 t3, @NonNullParam T4 t4, @NonNullParam T5 t5, @NonNullParam T6 t6) throws Exception;
}
